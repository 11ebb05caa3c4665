/*
 * Keeps the phone change screen's state. setupViews creates the presenter, shows the current
 * phone, and builds one VerifyCodeHelper for the old-phone page and one for the new phone, plus
 * the slide animations. The back key and the top-left icon go through goBack, which closes the
 * screen on the first page and otherwise slides back one page. The callbacks for the code requests
 * reach the helpers through the PhoneChangeView methods. onStop halts both countdowns.
 */
package com.cyrevo.smartscale.view.account;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.SoftInputHelper;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.base.VerifyCodeHelper;
import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.dao.AccountDao;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneChangeBaseActivity extends BaseActivity
  implements PhoneChangeView
{
  /**
   * The left animations are used when moving forward and the right ones when going back.
   */
  private Animation leftInAnim;
  private Animation leftOutAnim;
  private Animation rightInAnim;
  private Animation rightOutAnim;
  VerifyCodeHelper bindHelper;
  protected Button btnPhoneBind;
  protected Button btnPhoneUnbind;
  protected Button btnReqBindVCode;
  protected Button btnReqUnbindVCode;
  protected EditText etBindPhone;
  protected EditText etBindVCode;
  protected EditText etUnbindVCode;
  protected ImageView ivTopLeft;
  protected ImageView ivTopRight;
  protected TextView tvBoundPhone;
  protected TextView tvTopBarTitle;
  /**
   * Handles the old phone, so it has no phone field.
   */
  VerifyCodeHelper unbindHelper;
  protected ViewFlipper viewFlipper;
  PhoneChangePresenter presenter;

  private void goBack()
  {
    // Page 0 is the old-phone step. For example, on page 1 going back hides the keyboard and
    // slides to page 0; on page 0 it finishes.
    if (this.viewFlipper.getDisplayedChild() == 0)
      finish();
    else
    {
      SoftInputHelper.hideKeyboard(this);
      this.viewFlipper.setInAnimation(this.rightInAnim);
      this.viewFlipper.setOutAnimation(this.rightOutAnim);
      this.viewFlipper.showPrevious();
    }
  }

  @Override
  public final void enableUnbindCodeInput()
  {
    this.unbindHelper.enableCodeInput();
  }

  @Override
  public final void showBoundPhone(String s) {
        // The string resource formats the phone into its text.
        String str=getString(R.string.hs_account_phone_bound_phone,s);
        this.tvBoundPhone.setText(str);
    }

  @Override
  public final void showMessage(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  protected final boolean onBackKeyPressed()
  {
    // The back key takes the same path as the top-left icon.
    goBack();
    return true;
  }

  @Override
  public final void resetUnbindButton()
  {
    this.unbindHelper.resetCountdown();
  }

  @Override
  public final String getNewPhone()
  {
    // Trimming keeps surrounding spaces out of the request.
    return this.etBindPhone.getText().toString().trim();
  }

  @Override
  public final void enableBindCodeInput()
  {
    this.bindHelper.enableCodeInput();
  }

  @Override
  public final void resetBindButton()
  {
    this.bindHelper.resetCountdown();
  }

  /**
   * Sends both codes; on success the stored account carries the new phone and the screen closes.
   */
  protected final void bindNewPhone()
  {
    // The button is re-enabled only on failure; on success the screen closes.
    this.btnPhoneBind.setEnabled(false);
    // Sends the account id, the old serial and code, the new phone, and the new serial and code. A
    // serial stays null until its code request has returned.
    DataApi.changePhone(presenter.account.getAccount_id(), presenter.unbindSerial, this.etUnbindVCode.getText().toString().trim(),
        getNewPhone(), presenter.bindSerial, this.etBindVCode.getText().toString().trim())
        .doOnNext(login -> AccountDao.getInstance(this).addAccount(login.accountId, login.accountName, login.token))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<Login>()
        {
          @Override
          public void onNext(Login login)
          {
            AccountManager.getInstance().account = null;
            finish();
          }

          @Override
          protected void onFailure(int code, String msg)
          {
            // This shows an error chosen by code, while the code-request callbacks show the
            // server's text.
            ErrorMsgHelper.getInstance().showError(PhoneChangeBaseActivity.this, code);
            btnPhoneBind.setEnabled(true);
          }
        });
  }

  protected final void setupViews()
  {
    this.tvTopBarTitle.setText(R.string.hs_account_phone_change);
    // GONE frees the icon's space, unlike the INVISIBLE used on the account screen.
    this.ivTopRight.setVisibility(View.GONE);
    // The presenter reads the account here, and the next line shows its name as the bound phone.
    this.presenter = new PhoneChangePresenter(this, this);
    this.presenter.view.showBoundPhone(this.presenter.account.getAccount_name());
    this.unbindHelper = new VerifyCodeHelper(this, null, this.etUnbindVCode, this.btnReqUnbindVCode, this.btnPhoneUnbind);
    this.bindHelper = new VerifyCodeHelper(this, this.etBindPhone, this.etBindVCode, this.btnReqBindVCode, this.btnPhoneBind);
    this.leftInAnim = AnimationUtils.loadAnimation(this, R.anim.viewflipper_left_in);
    this.leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.viewflipper_left_out);
    this.rightInAnim = AnimationUtils.loadAnimation(this, R.anim.viewflipper_right_in);
    this.rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.viewflipper_right_out);
  }

  protected final void onTopLeftClick()
  {
    goBack();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Both countdowns stop when the screen is no longer visible.
    this.unbindHelper.stopCountdown();
    this.bindHelper.stopCountdown();
  }

  protected final void showNextStep()
  {
    SoftInputHelper.hideKeyboard(this);
    this.viewFlipper.setInAnimation(this.leftInAnim);
    this.viewFlipper.setOutAnimation(this.leftOutAnim);
    this.viewFlipper.showNext();
  }
}
