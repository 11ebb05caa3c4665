package com.cyrevo.smartscale.view.history;

import java.util.List;

import rx.functions.Action1;

final class PageStateUpdater implements Action1<List<HistoryRecord>> {

    private final HistoryPresenter presenter;

    private PageStateUpdater(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<List<HistoryRecord>> create(HistoryPresenter presenter) {
        return new PageStateUpdater(presenter);
    }

    @Override
    public final void call(List<HistoryRecord> records) {
        // The size includes month headers. Any size other than 10 resets to page 1; exactly 10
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
