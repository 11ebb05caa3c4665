/*
 * Fetches a member's report history and feeds it to a HistoryView. The account and member are read
 * once at construction, and the shared record cache is cleared then. Each load fetches a page,
 * updates pageNumber, merges the items into the cache and delivers the full sorted list on the
 * main thread to RecordsSubscriber, which shows it and hides loading. pageNumber is shared with
 * the page actions and DeleteRecordSubscriber.
 */
package com.cyrevo.smartscale.view.history;

import android.content.Context;
import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public final class HistoryPresenter {

    Account account;
    Member member;
    int pageNumber = 1;

    Context context;
    HistoryView view;

    public HistoryPresenter(Context context, HistoryView view) {
        this.context = context;
        this.view = view;
        account = AccountManager.getInstance().getAccount(context);
        member = AccountManager.getInstance().getMember(context);
        // clear
        HistoryManager.getInstance().clearRecords();
    }

    public final void loadRecords() {
        // Always fetches page 1, regardless of pageNumber. PageStateUpdater then sets pageNumber
        // to 2 after a full page of 10 items, or to 1 otherwise. The cache is not cleared here, so
        // a refresh merges page 1 into the rows already held.
        DataApi.getReportHistory(account.getAccount_id(), member.getMember_id(), 1)
            .doOnNext(PageStateUpdater.create(this))
            .map(RecordBuildFunc.getInstance())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RecordsSubscriber());
    }

    /**
     * The results merge into the cache, so the view receives every record loaded so far, not only
     * the new page.
     */
    public final void loadMoreRecords() {
        // Uses pageNumber; PageIncrementAction advances it only when the fetched page has exactly 10
        // items.
        DataApi.getReportHistory(account.getAccount_id(), member.getMember_id(), pageNumber)
            .doOnNext(PageIncrementAction.create(this))
            .map(RecordBuildAltFunc.getInstance())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RecordsSubscriber());
    }

    /**
     * On success, DeleteRecordSubscriber clears the cache, resets the page and reloads page 1.
     */
    public final void deleteRecord(String recordId) {
        DataApi.deleteMemberReport(account.getAccount_id(), member.getMember_id(), recordId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DeleteRecordSubscriber(this));
    }

    /**
     * An inner class, so it reaches the enclosing presenter's context and view. The same type
     * serves both loadRecords and loadMoreRecords.
     */
    final class RecordsSubscriber extends ApiCallback<List<HistoryRecord>> {

        @Override
        public final void onNext(List<HistoryRecord> records) {
            Log.i("HistoryPresenter", records.toString());
            view.showRecords(records);
            view.hideLoading();
        }

        @Override
        protected final void onFailure(int code, String msg) {
            Log.w("HistoryPresenter", String.format("%s:%s", code, msg));
            ErrorMsgHelper.getInstance().showError(context, code);
            view.hideLoading();
        }

    }

}
