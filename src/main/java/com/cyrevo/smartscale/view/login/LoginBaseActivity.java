/*
 * Base of the login screen, implementing LoginView over widget fields that the subclass fills. The
 * getters return trimmed input text, and the countdown calls forward to VerifyCodeHelper.
 * initPresenter must run before the other methods, since they dereference presenter and
 * countdownHelper.
 */
package com.cyrevo.smartscale.view.login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.base.VerifyCodeHelper;
import com.cyrevo.smartscale.view.main.MainActivity_;

import rx.android.schedulers.AndroidSchedulers;

public class LoginBaseActivity extends BaseActivity implements LoginView {

    protected LinearLayout registerLayout;
    protected TextView registerText;
    protected Button loginButton;
    protected EditText verificationCodeInput;
    protected Button getCodeButton;
    protected EditText userIdInput;

    LoginPresenter presenter;
    VerifyCodeHelper countdownHelper;

    @Override
    public final String getPhoneNumber() {
        return userIdInput.getText().toString().trim();
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }


    @Override
    public final String getVerificationCode() {
        return verificationCodeInput.getText().toString().trim();
    }

    @Override
    public final void resetCountdown() {
        countdownHelper.resetCountdown();
    }

    @Override
    public final void enableCodeInput() {
        countdownHelper.enableCodeInput();
    }

    @Override
    public final void enableLoginButton() {
        loginButton.setEnabled(true);
    }

    @Override
    public final void navigateToMain() {
        MainActivity_.intent(this).startForResult(-1);
        this.finish();
    }

    /**
     * Must follow the view lookups, because the helper is built from the input fields and both
     * buttons.
     */
    protected final void initPresenter() {
        presenter = new LoginPresenter(this, this);
        countdownHelper = new VerifyCodeHelper(this, userIdInput, verificationCodeInput,
                getCodeButton, loginButton);
    }

    /**
     * Sends phone number, serial and code; LoginResultSaver stores the result before
     * LoginSubscriber navigates on completion or re-enables the button on failure.
     */
    protected final void attemptLogin() {
        // Disabled to block repeat taps; only the failure path of LoginSubscriber turns it back
        // on.
        loginButton.setEnabled(false);
        // verificationSerial is set only by VerificationCodeSaver; before any code reply it is
        // still null and is passed as it is.
        DataApi.login(presenter.view.getPhoneNumber(), presenter.verificationSerial, presenter.view.getVerificationCode())
                .doOnNext(LoginResultSaver.create(presenter)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(presenter));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown whenever the screen is no longer visible.
        countdownHelper.stopCountdown();
    }

}
