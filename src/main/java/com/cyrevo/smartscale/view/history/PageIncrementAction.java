package com.cyrevo.smartscale.view.history;

import java.util.List;

import rx.functions.Action1;

final class PageIncrementAction implements Action1<List<HistoryRecord>> {

    private final HistoryPresenter presenter;

    private PageIncrementAction(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<List<HistoryRecord>> create(HistoryPresenter presenter) {
        return new PageIncrementAction(presenter);
    }

    @Override
    public final void call(List<HistoryRecord> records) {
        // Only a list of exactly 10 rows advances the page, e.g. 3 becomes 4; any other size
        // leaves it.
        if (records.size() == 10) {
            presenter.pageNumber++;
        }
    }

}
