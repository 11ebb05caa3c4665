/*
 * Persists a successful registration before the UI hears of it. It stores the account id, name and
 * token, saves the new member with memberType 1 and the final flag true, and then resets
 * AccountManager's member for the context. Because it runs in doOnNext before observeOn, it runs
 * on the thread that emits the response.
 */
package com.cyrevo.smartscale.view.register;

import com.cyrevo.scale.sdk.data.model.Register;
import com.cyrevo.smartscale.AccountManager;

import rx.functions.Action1;

final class RegisterSuccessAction implements Action1<Register> {
    private final RegisterPresenter presenter;

    private RegisterSuccessAction(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Register> create(RegisterPresenter presenter) {
        return new RegisterSuccessAction(presenter);
    }

    @Override
    public void call(Register register) {
        presenter.accountDao.addAccount(register.accountId, register.accountName, register.token);
        // Unlike MemberSaveFunc, this saves with no duplicate check.
        presenter.memberDao.saveMember(register.memberId, register.nickName, register.height, register.sex,
                1,
                register.birthday, register.age, register.facelogo, register.weightStandardValue, true);
        AccountManager.getInstance().resetMember(presenter.context);
    }
}
