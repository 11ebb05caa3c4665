package com.cyrevo.smartscale.view.history;

import com.cyrevo.scale.sdk.data.model.HistoryItem;

import java.util.List;

import rx.functions.Action1;

final class PageStateUpdater implements Action1<List<HistoryItem>> {

    private final HistoryPresenter presenter;

    private PageStateUpdater(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<List<HistoryItem>> create(HistoryPresenter presenter) {
        return new PageStateUpdater(presenter);
    }

    @Override
    public final void call(List<HistoryItem> records) {
        // The size of the fetched page. Any size other than 10 resets to page 1; exactly 10
        // moves page 1 to 2 and leaves later pages unchanged.
        if (records.size() != 10) {
            // set to first page
            presenter.pageNumber = 1;
        } else if (presenter.pageNumber == 1){
            // next page
            presenter.pageNumber = 2;
        }
    }

}
