/*
 * Handles the registration request result. On failure it shows the error for the code and
 * re-enables the submit button that submitRegister disabled. On completion it tells the view
 * registration succeeded, after RegisterSuccessAction has already stored the data.
 */
package com.cyrevo.smartscale.view.register;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.Register;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class RegisterCallback extends ApiCallback<Register> {
    final RegisterPresenter presenter;

    RegisterCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(int code, String message) {
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        presenter.view.enableSubmitButton();
    }

    @Override
    public void onCompleted() {
        presenter.view.onRegisterSuccess();
    }

}
