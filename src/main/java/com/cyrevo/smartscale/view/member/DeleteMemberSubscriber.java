/*
 * Handles a member deletion request only on failure: it shows the message ErrorMsgHelper maps to
 * the code, then logs the code and message at warning level.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.model.Member;

final class DeleteMemberSubscriber extends ApiCallback<Member> {
    final MemberManagePresenter presenter;

    DeleteMemberSubscriber(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(int code, String message) {
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        Log.w("MemberManagerPresenter", String.format("%s:%s", code, message));
    }

}
