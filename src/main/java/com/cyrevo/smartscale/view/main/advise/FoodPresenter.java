/*
 * State shared by FoodFragment, FoodCallback and FoodRecordAction: the view, account, current
 * member, last loaded record id and two flags. member starts null and needRefresh true, so the
 * first refresh always sees a member change and requests data.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;

public final class FoodPresenter
{
  FoodView view;
  Context context;
  Account account;
  Member member;
  String recordId;
  LastRecordIdHelper dataManager = LastRecordIdHelper.getInstance();
  boolean memberChanged = false;
  boolean needRefresh = true;

  public FoodPresenter(Context context, FoodView view)
  {
    this.view = view;
    this.context = context;
    this.account = AccountManager.getInstance().getAccount(context);
  }
}
