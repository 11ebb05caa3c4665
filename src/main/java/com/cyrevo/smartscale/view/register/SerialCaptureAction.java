/*
 * Side step in the send-code chain that logs the response and stores its serial on the presenter.
 * submitRegister later sends that serial, so each new code response replaces the previous one.
 */
package com.cyrevo.smartscale.view.register;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.VCode;

import rx.functions.Action1;

final class SerialCaptureAction implements Action1<VCode> {
    private final RegisterPresenter presenter;

    private SerialCaptureAction(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<VCode> create(RegisterPresenter presenter) {
        return new SerialCaptureAction(presenter);
    }

    @Override
    public void call(VCode vcode) {
        Log.i("RegisterPresenter", vcode.toString());
        presenter.serial = vcode.serial;
    }
}
