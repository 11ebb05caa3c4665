/*
 * doOnNext action for the login reply: the value is cast to Login and logged, the account is
 * stored with its token, the member is saved with the reply's fields, and then AccountManager
 * resets its member from the context. It runs before observeOn, so on the emitting thread and
 * before LoginSubscriber sees completion.
 */
package com.cyrevo.smartscale.view.login;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.AccountManager;

import rx.functions.Action1;

final class LoginResultSaver implements Action1 {
    private final LoginPresenter presenter;

    private LoginResultSaver(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final LoginPresenter presenter) {
        return new LoginResultSaver(presenter);
    }

    @Override
    public void call(final Object value) {
        Login login = (Login) value;
        Log.i("LoginPresenter", login.toString());
        presenter.accountDao.addAccount(login.accountId, login.accountName, login.token);
        // the logged-in member is always stored with member type 1
        presenter.memberDao.saveMember(login.memberId, login.nickName, login.height,
                login.sex, 1, login.birthday,
                login.age, login.facelogo, login.weightStandardValue,true);
        // Runs only after both writes above.
        AccountManager.getInstance().resetMember(presenter.context);
    }
}
