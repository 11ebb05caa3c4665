/*
 * Handles the server reply to an add-member request. On success it stores the returned member
 * through the presenter's DAO and hands the new id to the view, which closes the screen with that
 * id as its result. On failure it logs the code and message and shows the error for that code.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class AddMemberSubscriber extends ApiCallback<MemberNet> {
    final MemberAddEditPresenter presenter;

    AddMemberSubscriber(MemberAddEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final void onFailure(int code, String msg) {
        Log.w("MemberAddEditPresenter", String.format("%s:%s", code, msg));
        ErrorMsgHelper.getInstance().showError(this.presenter.context, code);
    }

    @Override
    public final void onNext(MemberNet memberNet) {
        // The local row is written before showMemberId because the list screen later reads the
        // member back from the database by this id.
        this.presenter.memberDao.saveMember(memberNet.memberId, memberNet.nickName, memberNet.height,
                memberNet.sex, memberNet.memberType, memberNet.birthday, memberNet.age,
                memberNet.facelogo, memberNet.weightStandardValue, false);

        presenter.view.showMemberId(memberNet.memberId);
    }
}
