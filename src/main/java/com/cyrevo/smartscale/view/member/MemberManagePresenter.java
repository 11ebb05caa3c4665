/*
 * Holds the state that the member callbacks and functions in this package share: the view to
 * notify, the context, the member DAO and the current account. All four are resolved once, at
 * construction.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Account;

public final class MemberManagePresenter {
    MemberListView view;
    Context context;
    MemberDao memberDao;
    Account account;

    boolean shouldSync = true;

    public MemberManagePresenter(Context context, MemberListView activity) {
        this.context = context;
        this.view = activity;
        memberDao = MemberDao.getInstance(context);
        account = AccountManager.getInstance().getAccount(context);
    }
}
