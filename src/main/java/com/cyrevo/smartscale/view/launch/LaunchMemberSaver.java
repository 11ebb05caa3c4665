/*
 * Side-effect action for the launch member request: each emitted value is cast to MemberNet,
 * logged, and its fields are written to the local member store through MemberDao with true as the
 * last argument. It runs inside doOnNext, before observeOn, so on the emitting thread and before
 * any subscriber sees the value.
 */
package com.cyrevo.smartscale.view.launch;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.db.dao.MemberDao;

import rx.functions.Action1;

final class LaunchMemberSaver implements Action1 {
    private final LaunchPresenter presenter;

    private LaunchMemberSaver(final LaunchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final LaunchPresenter presenter) {
        return new LaunchMemberSaver(presenter);
    }

    @Override
    public void call(final Object value) {
        // A value of another type throws ClassCastException here, which RxJava turns into an error
        // for the subscriber.
        MemberNet member = (MemberNet) value;
        Log.i("LaunchPresenter", member.toString());
        MemberDao.getInstance(presenter.context).saveMember(member.memberId, member.nickName, member.height, member.sex, member.memberType, member.birthday,
                member.age, member.facelogo, member.weightStandardValue, true);
    }
}
