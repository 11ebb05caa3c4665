/*
 * Screen operations the callbacks use: read the new phone, show messages, reset the countdowns and
 * enable the code fields.
 */
package com.cyrevo.smartscale.view.account;

public abstract interface PhoneChangeView
{
  public abstract String getNewPhone();

  public abstract void resetBindButton();

  public abstract void resetUnbindButton();

  public abstract void showBoundPhone(String phone);

  public abstract void showMessage(String message);

  public abstract void enableBindCodeInput();

  public abstract void enableUnbindCodeInput();
}
