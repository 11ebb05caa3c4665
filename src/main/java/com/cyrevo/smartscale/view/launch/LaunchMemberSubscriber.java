/*
 * Subscriber for the launch member request that only overrides failure handling: it logs code and
 * message and shows the error for that code using the presenter's context; successful values fall
 * to ApiCallback's own handling.
 */
package com.cyrevo.smartscale.view.launch;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class LaunchMemberSubscriber extends ApiCallback<MemberNet> {
    final LaunchPresenter presenter;

    LaunchMemberSubscriber(final LaunchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(final int code, final String message) {
        Log.i("LaunchPresenter", String.format("%s:%s", code, message));
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
    }
}
