/*
 * Handles the server reply to an update-member request. On success it saves the returned member
 * locally, refreshes AccountManager when that member is selected or of type 1, and closes the edit
 * screen with the member id. On failure it logs the code and message and shows the error for that
 * code.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Member;

final class UpdateMemberSubscriber extends ApiCallback<MemberNet> {
    final MemberAddEditPresenter presenter;

    UpdateMemberSubscriber(MemberAddEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final void onFailure(int code, String msg) {
        Log.w("MemberAddEditPresenter", String.format("%s:%s", code, msg));
        ErrorMsgHelper.getInstance().showError(this.presenter.context, code);
    }

    @Override
    public final void onNext(MemberNet memberNet) {
        // Unlike the add path, the entity returned by saveMember is kept, because the checks below
        // and the returned id both read from it.
        Member memberEntity = this.presenter.memberDao.saveMember(memberNet.memberId, memberNet.nickName, memberNet.height,
                memberNet.sex, memberNet.memberType, memberNet.birthday, memberNet.age,
                memberNet.facelogo, memberNet.weightStandardValue, false);

        if (memberEntity.is_selected()) {
            AccountManager.getInstance().resetMember(this.presenter.context);
        }

        if (memberEntity.getType() == 1) {
            // For a type 1 member, the ownerMember field is re-read from the DAO's getMainMember.
            AccountManager.getInstance().ownerMember = MemberDao.getInstance(this.presenter.context).getMainMember();
        }

        presenter.view.showMemberId(memberEntity.getMember_id());
    }
}
