/*
 * Pull-to-refresh handler that reloads the history through the presenter it holds. loadRecords
 * fetches page 1 and merges the result into the cached rows.
 */
package com.cyrevo.smartscale.view.history;

import android.support.v4.widget.SwipeRefreshLayout;

final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final HistoryPresenter presenter;

    private HistoryRefreshListener(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(HistoryPresenter presenter) {
        return new HistoryRefreshListener(presenter);
    }

    @Override
    public final void onRefresh() {
        presenter.loadRecords();
    }

}
