/*
 * Lets the account presenter show the account's phone number.
 */
package com.cyrevo.smartscale.view.account;

public abstract interface AccountView
{
  public abstract void showPhoneNumber(String phoneNumber);
}
