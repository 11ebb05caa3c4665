/*
 * Handles the result of a delete-report request. On success it rebuilds the history from page 1.
 * On failure it logs the code and message, shows the error for that code and stops the loading
 * indicators.
 */
package com.cyrevo.smartscale.view.history;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class DeleteRecordSubscriber extends ApiCallback<String> {

    final HistoryPresenter presenter;

    DeleteRecordSubscriber(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext(String s) {
        // clear
        HistoryManager.getInstance().clearRecords();
        // The shared cache is emptied first; otherwise buildRecords would merge the fresh first
        // page with stale rows, including the deleted one.
        presenter.pageNumber = 1;
        // update records
        presenter.loadRecords();
    }

    @Override
    protected final void onFailure(int code, String msg) {
        Log.w("HistoryPresenter", String.format("%s:%s", code, msg));
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        presenter.view.hideLoading();
    }

}
