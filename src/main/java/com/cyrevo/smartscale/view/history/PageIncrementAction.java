package com.cyrevo.smartscale.view.history;

import com.cyrevo.scale.sdk.data.model.HistoryItem;

import java.util.List;

import rx.functions.Action1;

final class PageIncrementAction implements Action1<List<HistoryItem>> {

    private final HistoryPresenter presenter;

    private PageIncrementAction(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<List<HistoryItem>> create(HistoryPresenter presenter) {
        return new PageIncrementAction(presenter);
    }

    @Override
    public final void call(List<HistoryItem> records) {
        // Only a full page of 10 fetched items advances the page, e.g. 3 becomes 4; any other size
        // leaves it.
        if (records.size() == 10) {
            presenter.pageNumber++;
        }
    }

}
