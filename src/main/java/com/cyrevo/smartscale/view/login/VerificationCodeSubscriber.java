/*
 * Handles the code request reply on the main thread: a failure logs the code and message, shows
 * the error and resets the countdown started by the click; a reply enables code input, ignoring
 * the value itself.
 */
package com.cyrevo.smartscale.view.login;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class VerificationCodeSubscriber extends ApiCallback {
    final LoginPresenter presenter;

    VerificationCodeSubscriber(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(final int code, final String message) {
        Log.i("LoginPresenter", String.format("i:%s,s:%s", code, message));
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        presenter.view.resetCountdown();
    }


    @Override
    public void onNext(final Object vCode) {
        presenter.view.enableCodeInput();
    }
}
