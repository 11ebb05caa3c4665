/*
 * Holds the account read at construction and both code serials, which stay null until their
 * requests return and are read by bindNewPhone.
 */
package com.cyrevo.smartscale.view.account;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Account;

public final class PhoneChangePresenter
{
  String unbindSerial;
  String bindSerial;
  private Context context;
  PhoneChangeView view;
  Account account;

  public PhoneChangePresenter(Context context, PhoneChangeView view)
  {
    this.context = context;
    this.view = view;
    this.account = AccountManager.getInstance().getAccount(context);
  }
}
