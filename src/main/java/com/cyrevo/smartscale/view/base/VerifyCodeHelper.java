/*
 * Manages a phone-verification form: it enables the get-code and submit buttons from the field
 * lengths and runs a once-per-second countdown before a code can be requested again. Text watchers
 * call updateGetCodeButton and updateSubmitButton on every edit. Callers call startCountdown after
 * requesting a code and enableCodeInput once the code field should accept input. resetCountdown or
 * stopCountdown cancel the pending tick.
 */
package com.cyrevo.smartscale.view.base;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于手机验证码输入辅助类.获取验证码按钮"再次获取"的倒计时同样由Helper类负责
 * 手机号码检查.
 * 在Widget事件回调初始化中处理一遍,只输入手机号码框/验证码框时分别由两个TextWatcher管理
 * 输入内容变化时重新变更"获取验证码","提交"确认按钮状态
 */
public final class VerifyCodeHelper {
    public List<Validator> validators = new ArrayList<Validator>();
    Context context;
    private EditText phoneEdit, codeEdit;
    TextView getCodeButton;
    private TextView submitButton;
    private int phoneLength;
    private int codeLength;
    /**
     * Seconds left before the code can be requested again; set in startCountdown and decremented
     * by each tick.
     */
    int countdown;
    String resendText;
    boolean canResend = true;
    /**
     * Stays false until enableCodeInput, so submit remains disabled until then whatever the code
     * field holds.
     */
    private boolean codeEnabled = false;
    private int waitTimeMax;
    private Runnable countdownTask;

    public interface Validator {
        boolean validate();
    }

    public final class PhoneTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            updateGetCodeButton();
            updateSubmitButton();
        }
    }

    public final class CodeTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }

    public VerifyCodeHelper(Context context, EditText phoneEdit,
                            EditText codeEdit, TextView getCodeButton,
                            TextView submitButton) {
        countdownTask = new CountdownTask();
        this.context = context;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.getCodeButton = getCodeButton;
        this.submitButton = submitButton;
        this.codeEdit.setEnabled(false);
        this.getCodeButton.setEnabled(false);
        this.submitButton.setEnabled(false);
        // A null phone field means no phone check: the get-code button starts enabled and
        // phone-length conditions are skipped.
        if (phoneEdit != null) {
            this.phoneEdit.addTextChangedListener(new PhoneTextWatcher());
        } else {
            this.getCodeButton.setEnabled(true);
        }

        this.codeEdit.addTextChangedListener(new CodeTextWatcher());

        phoneLength = context.getResources().getInteger(R.integer.hs_phone_length);
        codeLength = context.getResources().getInteger(R.integer.hs_v_code_length);
        resendText = context.getString(R.string.hs_re_get_v_code);
        waitTimeMax = context.getResources().getInteger(R.integer.hs_v_code_wait_time_max);
    }

    private final class CountdownTask implements Runnable {

        @Override
        public final void run() {
            // With a wait of 3: startCountdown shows 3, then the ticks show 2, 1 and 0. At 0 the
            // button shows the resend text and no further tick is posted.
            countdown--;
            getCodeButton.setText(context.getResources().getString(
                    R.string.hs_get_v_code_wait, countdown));
            if (countdown == 0) {
                getCodeButton.setText(resendText);
                canResend = true;
                updateGetCodeButton();
            } else {
                getCodeButton.postDelayed(this, 1000);
            }
        }
    }

    final void updateGetCodeButton() {
        if ((phoneEdit == null || phoneEdit.getText().toString().trim().length() == phoneLength)
                && canResend) {
            getCodeButton.setEnabled(true);
        } else {
            getCodeButton.setEnabled(false);
        }
    }

    public final void updateSubmitButton() {
        boolean valid = true;
        for (Validator validator : validators) {
            // Uses a non-short-circuit AND, so every validator runs even after one fails, and an
            // empty list counts as valid.
            valid &= validator.validate();
        }

        // Submit needs all four conditions: the phone at its exact length (or no phone field), the
        // trimmed code at its exact length, code input enabled, and the validators passing.
        if ((phoneEdit == null || phoneEdit.length() == phoneLength)
                && codeEdit.getText().toString().trim().length() == codeLength
                && codeEnabled && valid) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public final void startCountdown() {
        // The first tick is posted one second out and the button is disabled at once, so it cannot
        // be pressed again during the wait.
        countdown = waitTimeMax;
        getCodeButton.setText(context.getResources().getString(
                R.string.hs_get_v_code_wait, countdown));
        getCodeButton.postDelayed(countdownTask, 1000);
        canResend = false;
        getCodeButton.setEnabled(false);
        submitButton.setEnabled(false);
    }

    public final void resetCountdown() {
        getCodeButton.removeCallbacks(countdownTask);
        getCodeButton.setText(resendText);
        canResend = true;
        updateGetCodeButton();
        updateSubmitButton();
    }

    public final void enableCodeInput() {
        codeEnabled = true;
        codeEdit.setEnabled(true);
        codeEdit.requestFocus();
        updateSubmitButton();
    }

    /**
     * Only cancels the pending tick; the button text and canResend stay as they are, unlike
     * resetCountdown.
     */
    public final void stopCountdown() {
        getCodeButton.removeCallbacks(countdownTask);
    }

}
