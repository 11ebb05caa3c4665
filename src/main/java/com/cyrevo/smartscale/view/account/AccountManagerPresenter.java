package com.cyrevo.smartscale.view.account;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Account;

/**
 * Reads the account at construction; the screen reads it again each time it comes back.
 */
public final class AccountManagerPresenter
{
  Account account;
  Context context;
  AccountView view;

  public AccountManagerPresenter(Context context, AccountView view)
  {
    this.context = context;
    this.view = view;
    this.account = AccountManager.getInstance().getAccount(context);
  }
}
