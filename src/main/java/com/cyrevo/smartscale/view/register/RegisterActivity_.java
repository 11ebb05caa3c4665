package com.cyrevo.smartscale.view.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyrevo.android.widget.view.WheelDatePicker;
import com.cyrevo.android.widget.view.WheelHeightPicker;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.login.LoginActivity_;
import com.cyrevo.smartscale.view.ups.UpsActivity_;

import org.b.a.b.c_2;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Binds RegisterFormActivity's view fields and click handlers; start this screen through
 * intent(context).
 */
public final class RegisterActivity_
    extends RegisterFormActivity
    implements org.b.a.b.a_2, org.b.a.b.b_2
{

private final c_2 activityHelper = new c_2();

public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
}

    /**
     * findViewById returns null for ids missing from the layout, so listeners are attached only
     * behind null checks. initViews must come last because it uses the views assigned above.
     */
    @Override
    public void a(org.b.a.b.a_2 paramViewFinder)
    {
        this.codeInput = ((EditText)paramViewFinder.findViewById(R.id.et_verification_code));
        this.flipper = ((ViewFlipper)paramViewFinder.findViewById(R.id.vf_user_info));
        this.protocolCheckBox = ((CheckBox)paramViewFinder.findViewById(R.id.cb_user_protocol));
        this.manRadio = ((RadioButton)paramViewFinder.findViewById(R.id.rb_sex_man));
        this.womanRadio = ((RadioButton)paramViewFinder.findViewById(R.id.rb_sex_woman));
        this.submitButton = ((Button)paramViewFinder.findViewById(R.id.btn_reg_submit));
        this.nextButton = ((Button)paramViewFinder.findViewById(R.id.btn_next));
        this.backButton = ((ImageView)paramViewFinder.findViewById(R.id.iv_prev));
        this.nicknameInput = ((EditText)paramViewFinder.findViewById(R.id.et_nickname));
        this.getCodeButton = ((Button)paramViewFinder.findViewById(R.id.btn_get_verification_code));
        this.loginLink = ((TextView)paramViewFinder.findViewById(R.id.tv_login));
        this.userIdInput = ((EditText)paramViewFinder.findViewById(R.id.et_user_id));
        this.heightPicker = ((WheelHeightPicker)paramViewFinder.findViewById(R.id.heightPicker));
        this.birthdayPicker = ((WheelDatePicker)paramViewFinder.findViewById(R.id.birthdayPicker));
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    RegisterActivity_.this.showNextStep();
                }
            });
        }
        if (this.getCodeButton != null) {
            this.getCodeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The countdown starts before the request so the button reacts at once. The
                    // serial is stored in doOnNext, on the emitting thread, before
                    // SendCodeCallback runs on the main thread. That ordering means the serial is
                    // in place before submit can use it.
                    RegisterFormActivity activity = RegisterActivity_.this;
                    activity.formController.startCountdown();
                    RegisterPresenter presenter = activity.presenter;
                    DataApi.requestVerificationCode(presenter.view.getUserId())
                            .doOnNext(SerialCaptureAction.create(presenter))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SendCodeCallback(presenter));
                }
            });
        }
        View localView = paramViewFinder.findViewById(R.id.tv_reg_user_protocol);
        if (localView != null) {
            localView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    UpsActivity_.intent(RegisterActivity_.this).a(-1);
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    RegisterActivity_.this.submitRegister();
                }
            });
        }
        if (this.loginLink != null) {
            this.loginLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // Finishing after opening login means the back key does not return to this
                    // form.
                    RegisterFormActivity activity = RegisterActivity_.this;
                    LoginActivity_.intent(activity).a(-1);
                    activity.finish();
                }
            });
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    RegisterActivity_.this.onBackClicked();
                }
            });
        }
        initViews();
    }

@Override
public void onCreate(Bundle savedInstanceState) {
        c_2 previousActivityHelper = c_2.a(this.activityHelper);
        c_2.a((org.b.a.b.b_2) this);
        super.onCreate(savedInstanceState);
        c_2.a(previousActivityHelper);
        // This goes through the override below, so activityHelper receives this activity only
        // after the layout is set.
        setContentView(R.layout.hs_register_activity);
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // KEYCODE_BACK is 4. Only the first press, not auto-repeats, calls onBackPressed, and only
        // when org.b.a.a_2.a() is below 5. The event is still passed to super afterwards.
        if (org.b.a.a_2.a() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // All three setContentView overloads keep the same order: set the layout first, then hand
        // this activity to activityHelper.
        super.setContentView(layoutResID);
        this.activityHelper.a((org.b.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.activityHelper.a((org.b.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.activityHelper.a((org.b.a.b.a_2) this);
    }

    /**
     * Builder used by intent(context) to launch this activity.
     */
    public static final class IntentBuilder extends org.b.a.a.a_2<IntentBuilder>
{
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
        super(context, RegisterActivity_.class);
    }

    /**
     * Tries a support fragment first, then a platform fragment, then an Activity, so a result can
     * come back. A negative requestCode such as -1 asks for no result.
     */
    @Override
    public void a(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(c, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(c, requestCode, a);
        } else if (b instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
        } else {
            // Any other case uses plain startActivity and ignores requestCode.
            b.startActivity(c, a);
        }
    }
}
}
