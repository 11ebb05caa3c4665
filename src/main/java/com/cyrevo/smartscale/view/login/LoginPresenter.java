/*
 * Shared state for the login flow: the screen, both DAOs and the context used by the saver and
 * subscriber callbacks, plus the code serial passed between requests.
 */
package com.cyrevo.smartscale.view.login;

import android.content.Context;

import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;

public final class LoginPresenter {

    LoginView view;
    /**
     * Written by VerificationCodeSaver on each code reply and read by attemptLogin.
     */
    String verificationSerial;

    AccountDao accountDao;
    MemberDao memberDao;
    Context context;

    public LoginPresenter(Context context,LoginView view) {
        this.view = view;
        accountDao = AccountDao.getInstance(context);
        memberDao = MemberDao.getInstance(context);

        this.context = context;
    }

}
