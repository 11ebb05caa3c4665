/*
 * Holds the mutable state shared by the sport page, its callback and its record action: context,
 * view, account, member, the last fetched record id, and the flags SportFragment.refresh uses to
 * decide whether to fetch.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;

public final class SportPresenter {
    Context context;
    SportView view;
    Account account;
    Member member;

    LastRecordIdHelper dataManager = LastRecordIdHelper.getInstance();
    /**
     * Set by SetSportRecordAction and passed to the record helper's isChanged check in refresh.
     */
    String recordId;
    boolean memberChanged = false;
    boolean needRefresh = true;

    public SportPresenter(Context context, SportView view) {
        this.context = context;
        this.view = view;
        this.account = AccountManager.getInstance().getAccount(context);
    }
}
