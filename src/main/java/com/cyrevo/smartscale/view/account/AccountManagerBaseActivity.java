package com.cyrevo.smartscale.view.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

/**
 * Account manager screen. Its fields are filled by the subclass before setupViews runs.
 */
public class AccountManagerBaseActivity extends BaseActivity
  implements AccountView
{
  protected ImageView ivTopLeft;
  protected ImageView ivTopRight;
  protected TextView tvPhoneNumber;
  protected TextView tvTopBarTitle;
  AccountManagerPresenter presenter;

  @Override
  public final void showPhoneNumber(String phoneNumber)
  {
    this.tvPhoneNumber.setText(phoneNumber);
  }

  @Override
  protected final boolean onBackKeyPressed()
  {
    // False means this screen does not consume the back key.
    return false;
  }

  /**
   * Needs the bound views. It creates the presenter, which loads the account; onResume shows the
   * account name as the phone number.
   */
  protected final void setupViews()
  {
    this.tvTopBarTitle.setText(R.string.hs_account_manager);
    // The icon's space is kept.
    this.ivTopRight.setVisibility(View.INVISIBLE);
    this.presenter = new AccountManagerPresenter(this, this);
  }

  /**
   * Shows the stored account's phone each time the screen comes back, so a phone change shows at once.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    this.presenter.account = AccountManager.getInstance().getAccount(this);
    this.presenter.view.showPhoneNumber(this.presenter.account.getAccount_name());
  }
}
