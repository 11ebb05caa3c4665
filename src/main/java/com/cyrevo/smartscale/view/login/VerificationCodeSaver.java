/*
 * Stores the serial from each code reply on the presenter, where attemptLogin reads it. It runs in
 * doOnNext before observeOn, so on the emitting thread and before VerificationCodeSubscriber
 * enables code input.
 */
package com.cyrevo.smartscale.view.login;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.VCode;

import rx.functions.Action1;

final class VerificationCodeSaver implements Action1 {
    private final LoginPresenter presenter;

    private VerificationCodeSaver(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final LoginPresenter presenter) {
        return new VerificationCodeSaver(presenter);
    }

    @Override
    public void call(final Object value) {
        VCode vCode = (VCode) value;
        Log.i("LoginPresenter", vCode.toString());
        // Each new reply replaces the previous serial, so only the latest code request counts.
        presenter.verificationSerial = vCode.serial;
    }
}
