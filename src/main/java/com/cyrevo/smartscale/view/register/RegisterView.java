/*
 * Contract the registration presenter and callbacks use to read form values and report code and
 * registration outcomes back to the screen.
 */
package com.cyrevo.smartscale.view.register;

public interface RegisterView {
    String getPhoneNumber();
    String getNickname();
    int getHeight();
    int getSex();
    String getBirthday();
    String getVerificationCode();

    void onCodeFailed();
    void onCodeSent();
    void enableSubmitButton();
    void onRegisterSuccess();
}
