/*
 * Concrete registration screen built on RegisterFormActivity with AndroidAnnotations view
 * injection. onCreate installs this activity's OnViewChangedNotifier, and each setContentView
 * override fires it. That calls onViewChanged, which looks up every widget by id, attaches the
 * click handlers and finally runs initViews. IntentBuilder launches the screen from a support
 * fragment, a framework fragment, an activity or a plain context.
 */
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

import rx.android.schedulers.AndroidSchedulers;

public final class RegisterActivity_
    extends RegisterFormActivity
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


/**
 * Notifier owned by this activity; the setContentView overrides fire it so the listener registered
 * in onCreate runs once the views exist.
 */
private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

/**
 * Launch entry point that returns a builder bound to the given context.
 */
public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
}

    @Override
    public void onViewChanged(HasViews paramViewFinder)
    {
        // Any id absent from the layout yields null from findViewById, which is why each listener
        // attachment below is guarded.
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
                    RegisterFormActivity activity = RegisterActivity_.this;
                    // Starts the countdown before sending the request for the trimmed phone
                    // number. SerialCaptureAction stores the returned serial on the presenter
                    // before results move to the main thread, where SendCodeCallback updates the
                    // view.
                    activity.formController.startCountdown();
                    RegisterPresenter presenter = activity.presenter;
                    DataApi.sendRegisterCode(presenter.view.getPhoneNumber())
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
                    // A request code of -1 means no result is delivered back, so this acts as a
                    // plain start of the protocol screen.
                    UpsActivity_.intent(RegisterActivity_.this).startForResult(-1);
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
                    RegisterFormActivity activity = RegisterActivity_.this;
                    // Opens login and then finishes, so this screen is not left behind the login
                    // screen.
                    LoginActivity_.intentBuilder(activity).startForResult(-1);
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
        // Runs last because initViews uses the flipper, inputs, buttons and checkbox assigned
        // above.
        initViews();
    }

@Override
public void onCreate(Bundle savedInstanceState) {
        // Makes activityHelper the current notifier so that the listener registration on the next
        // line lands in it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(this.activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        // Called after the restore; the override fires activityHelper, which in turn runs
        // onViewChanged.
        setContentView(R.layout.hs_register_activity);
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press, not auto-repeats, calls onBackPressed, and only when
        // SdkVersionHelper.getSdkInt() is below 5. The event is still passed to super afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so onViewChanged can find the
        // widgets.
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.activityHelper.notifyViewChanged(this);
    }

    /**
     * startForResult picks a launcher in priority order: support fragment, framework fragment, an
     * Activity context, and otherwise a plain startActivity.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
{
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
        super(context, RegisterActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            // A non-Activity context cannot receive results, so requestCode is dropped on this
            // path.
            context.startActivity(intent, lastOptions);
        }
    }
}
}
