/*
 * Handles the member load request. On failure it shows the error for the code and logs code and
 * message. On completion it ignores the emitted list and passes the view every member now in the
 * local database.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

final class LoadMembersSubscriber extends ApiCallback<List<Member>> {
    final MemberManagePresenter presenter;

    LoadMembersSubscriber(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(int code, String message) {
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        Log.i("MemberManagerPresenter", String.format("%s:%s", code, message));
    }

    @Override
    public void onCompleted() {
        // Reads from the DAO rather than from the stream, so any saves or removals done earlier in
        // the chain show up in what the view receives.
        presenter.view.onMembersLoaded(presenter.memberDao.getAllMembers());
    }
}
