/*
 * Holds the state of the body-advice page: context, view, the current account and member, the last
 * fetched record id and the refresh flags that the page's callbacks and actions read and write. It
 * has no methods beyond the constructor.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;

public final class ImprovePresenter {
    Context context;
    ImproveView view;
    Account account;
    Member member;

    LastRecordIdHelper dataManager = LastRecordIdHelper.getInstance();
    String recordId;
    boolean memberChanged = false;
    boolean needRefresh = true;

    public ImprovePresenter(Context context, ImproveView view) {
        this.context = context;
        this.view = view;
        // The account is read once here, while member keeps its default of null until it is
        // assigned elsewhere.
        this.account = AccountManager.getInstance().getAccount(context);
    }
}
