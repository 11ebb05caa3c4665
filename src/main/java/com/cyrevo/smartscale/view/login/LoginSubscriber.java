/*
 * Handles the login reply on the main thread: a failure shows the error and re-enables the login
 * button that attemptLogin disabled, and completion navigates to the main screen.
 */
package com.cyrevo.smartscale.view.login;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.ErrorMsgHelper;

final class LoginSubscriber extends ApiCallback<Login> {
    final LoginPresenter presenter;

    LoginSubscriber(final LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(final int code, final String message) {
        ErrorMsgHelper.getInstance().showError(presenter.context, code);
        presenter.view.enableLoginButton();
    }

    /**
     * RxJava never calls onCompleted after onError, so navigation happens only when the login
     * succeeded.
     */
    @Override
    public void onCompleted() {
        presenter.view.navigateToMain();
    }
}
