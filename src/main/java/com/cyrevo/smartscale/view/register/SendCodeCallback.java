/*
 * Handles the verification-code request result. On failure it shows the error and lets the view
 * reset its countdown; on completion it lets the view enable code input. SerialCaptureAction has
 * already stored the serial by then.
 */
package com.cyrevo.smartscale.view.register;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.VCode;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class SendCodeCallback extends ApiCallback<VCode> {
    final RegisterPresenter presenter;
    SendCodeCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(int code, String message) {
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        presenter.view.onCodeFailed();
    }

    @Override
    public void onCompleted() {
        presenter.view.onCodeSent();
    }
}
