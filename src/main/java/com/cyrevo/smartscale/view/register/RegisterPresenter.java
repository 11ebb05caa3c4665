/*
 * Holds the state for one registration: the view, context, account and member DAOs, and the extra
 * request values. SerialCaptureAction fills serial when a code is sent, and channel, promoCode and
 * remark are sent as empty strings by default.
 */
package com.cyrevo.smartscale.view.register;

import android.content.Context;

import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;

public final class RegisterPresenter {
    String serial;
    String channel = "";
    String promoCode = "";
    String remark = "";

    RegisterView view;
    Context context;

    AccountDao accountDao;
    MemberDao memberDao;

    public RegisterPresenter(Context context, RegisterView fragment) {
        view = fragment;
        this.context = context;
        accountDao = AccountDao.getInstance(context);
        memberDao = MemberDao.getInstance(context);
    }
}
