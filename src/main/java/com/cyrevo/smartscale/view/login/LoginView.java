/*
 * What login helpers call on the screen: read inputs, change the countdown, navigate.
 */
package com.cyrevo.smartscale.view.login;

public interface LoginView {
    String getPhoneNumber();
    String getVerificationCode();
    void resetCountdown();
    void enableCodeInput();
    void enableLoginButton();
    void navigateToMain();
}
