/*
 * Shared state for the add/edit screen, read directly by the activity and by the upload, add and
 * update subscribers. It holds the context, the view, the member being edited (null when adding),
 * the account and the member DAO; the last two are fetched once in the constructor.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

public final class MemberAddEditPresenter {
    Context context;
    MemberAddEditView view;

    Member member;

    Account account;
    MemberDao memberDao;

    public MemberAddEditPresenter(Context context, MemberAddEditView view) {
        this.context = context;
        this.view = view;

        this.memberDao = MemberDao.getInstance(context);
        this.account = AccountManager.getInstance().getAccount(context);
    }
}
