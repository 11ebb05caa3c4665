package com.cyrevo.smartscale.view.login;

/**
 * Inputs and UI reactions the login flow uses.
 */
public interface LoginView {
    String getPhoneNumber();
    String getVerificationCode();
    void startCountdown();
    void stopCountdown();
    void enableLoginButton();
    void navigateToMain();
}
