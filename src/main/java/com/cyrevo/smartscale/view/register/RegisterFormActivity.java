/*
 * Drives a multi-page registration form in a ViewFlipper and submits phone, code, nickname, sex,
 * height and birthday through DataApi.register. The subclass assigns the widgets before calling
 * initViews, which loads the slide animations, builds the presenter and the VerifyCodeHelper, and
 * adds a protocol-accepted validator. Next slides forward. Back slides backward, or returns to
 * login from the first page. The incoming-animation listeners swap the next button and the login
 * link around the page at index lastStep.
 */
package com.cyrevo.smartscale.view.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyrevo.android.widget.view.WheelDatePicker;
import com.cyrevo.android.widget.view.WheelHeightPicker;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.SoftInputHelper;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.base.SimpleAnimationListener;
import com.cyrevo.smartscale.view.base.SimpleTextWatcher;
import com.cyrevo.smartscale.view.base.VerifyCodeHelper;
import com.cyrevo.smartscale.view.login.LoginActivity_;
import com.cyrevo.smartscale.view.main.MainActivity_;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterFormActivity extends BaseActivity
        implements RegisterView {
    /**
     * Flipper index treated as the final page, where the next button hides and the login link
     * appears.
     */
    private final int lastStep = 4;
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;

    protected EditText userIdInput;
    protected EditText nicknameInput;
    protected EditText codeInput;

    protected WheelHeightPicker heightPicker;
    protected WheelDatePicker birthdayPicker;

    protected RadioButton manRadio;
    protected RadioButton womanRadio;
    protected ViewFlipper flipper;
    protected Button nextButton;
    protected Button getCodeButton;
    protected Button submitButton;
    protected ImageView backButton;
    protected TextView loginLink;
    protected CheckBox protocolCheckBox;

    VerifyCodeHelper formController;
    RegisterPresenter presenter;

    /**
     * Next is enabled only when the nickname has a non-space character: "  " trims to empty and
     * disables it, while " Al " enables it. The watcher has no effect until initViews attaches it.
     */
    private TextWatcher nicknameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().isEmpty()) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    };

    public String getPhoneNumber() {
        return userIdInput.getText().toString().trim();
    }

    @Override
    public boolean onBackKeyPressed() {
        goBack();
        return true;
    }

    /**
     * Unlike getPhoneNumber, the text is returned untrimmed, so surrounding spaces are sent with
     * the registration.
     */
    public String getNickname() {
        return nicknameInput.getText().toString();
    }

    public int getHeight() {
        return heightPicker.getCurrentHeight();
    }

    /**
     * Woman gives 0 and man gives 1; with neither checked the result is also 0.
     */
    public int getSex() {
        return womanRadio.isChecked() ? 0 : (manRadio.isChecked() ? 1 : 0);
    }

    public String getBirthday() {
        // Month and day are zero-padded to two digits and the year is printed as is, so 1990, 3, 7
        // becomes "1990-03-07".
        final String format = "%s-%02d-%02d";
        return String.format(format, birthdayPicker.getYear(),
                birthdayPicker.getMonth(), birthdayPicker.getDay());
    }

    public String getVerificationCode() {
        return codeInput.getText().toString().trim();
    }

    protected final void initViews() {
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.viewflipper_left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.viewflipper_left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.viewflipper_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.viewflipper_right_out);

        // Only the incoming animations get listeners, so the button and link changes follow the
        // page being shown.
        leftInAnimation.setAnimationListener(leftInListener);
        rightInAnimation.setAnimationListener(rightInListener);

        presenter = new RegisterPresenter(this, this);

        // Hidden at the start and shown only when the forward animation reaches the last page.
        loginLink.setVisibility(View.INVISIBLE);

        // VerifyCodeHelper manages the code input and the get-code and submit buttons. The added
        // validator also requires the protocol checkbox before submit, and BackCheckedListener
        // re-checks it on every toggle.
        formController = new VerifyCodeHelper(this, userIdInput, codeInput, getCodeButton, submitButton);
        VerifyCodeHelper.Validator protocolAccepted = protocolCheckBox::isChecked;
        formController.validators.add(protocolAccepted);

        protocolCheckBox.setOnCheckedChangeListener(BackCheckedListener.create(this));
        nicknameInput.addTextChangedListener(nicknameWatcher);
    }

    protected final void onBackClicked() {
        goBack();
    }

    private void goBack() {
        // On the first page, back opens login with request code -1 and finishes this screen.
        // Otherwise it hides the keyboard and slides right to the previous page.
        if (flipper.getDisplayedChild() == 0) {
            LoginActivity_.intentBuilder(this).startForResult(-1);
            finish();
        } else {
            SoftInputHelper.hideKeyboard(this);
            flipper.setInAnimation(rightInAnimation);
            flipper.setOutAnimation(rightOutAnimation);
            flipper.showPrevious();
        }
    }

    protected final void showNextStep() {
        // Slides left to the next page; leftInListener handles the last-page swap of the button
        // and link.
        flipper.setInAnimation(leftInAnimation);
        flipper.setOutAnimation(leftOutAnimation);
        flipper.showNext();
    }

    /**
     * Going backward, this hides the login link at the start and shows next again at the end,
     * unless the page being shown is lastStep.
     */
    private Animation.AnimationListener rightInListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (flipper.getDisplayedChild() != lastStep) {
                loginLink.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (flipper.getDisplayedChild() != lastStep) {
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Going forward onto lastStep, this hides next at the start and reveals the login link at the
     * end; other pages leave both unchanged.
     */
    private Animation.AnimationListener leftInListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (flipper.getDisplayedChild() == lastStep) {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (flipper.getDisplayedChild() == lastStep) { //last step
                loginLink.setVisibility(View.VISIBLE);
            }
        }
    };

    protected final void submitRegister() {
        // Disabled before the request so repeated taps send one registration; RegisterCallback
        // re-enables it on failure. presenter.serial holds whatever the last code response stored,
        // and channel, promoCode and remark default to empty strings.
        submitButton.setEnabled(false);
        // RegisterSuccessAction persists the account and member before results switch to the main
        // thread for RegisterCallback.
        DataApi.register(presenter.view.getPhoneNumber(), presenter.serial, presenter.view.getVerificationCode(),
                presenter.view.getNickname(), presenter.view.getSex(), presenter.view.getHeight(),
                presenter.view.getBirthday(), "", presenter.channel, presenter.promoCode, presenter.remark)
                .doOnNext(RegisterSuccessAction.create(presenter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterCallback(presenter));
    }

    @Override
    public void onCodeFailed() {
        formController.resetCountdown();
    }

    @Override
    public void onCodeSent() {
        formController.enableCodeInput();
    }

    @Override
    public void enableSubmitButton() {
        submitButton.setEnabled(true);
    }

    @Override
    public void onRegisterSuccess() {
        MainActivity_.intent(this).startForResult(-1);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the VerifyCodeHelper countdown whenever the screen stops.
        formController.stopCountdown();
    }
}
