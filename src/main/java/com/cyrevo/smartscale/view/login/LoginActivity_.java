/*
 * Login screen activity. onCreate installs viewInjector around super.onCreate and then sets the
 * layout, which fires onViewChanged; that looks up the input and button views, wires click
 * handlers, and finally builds the presenter and countdown helper. The register text opens
 * registration. The get-code button starts the countdown and requests a login code for the typed
 * phone number; VerificationCodeSaver stores the returned serial on the presenter before
 * VerificationCodeSubscriber handles the reply on the main thread. The login button calls
 * attemptLogin in the base class, which sends the phone number, that serial and the typed code.
 * The nested builder lets other screens start this activity.
 */
package com.cyrevo.smartscale.view.login;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.register.RegisterActivity_;

import rx.android.schedulers.AndroidSchedulers;

public final class LoginActivity_
    extends LoginBaseActivity
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }




    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // Any lookup returns null if the layout lacks that id; each listener below is attached
        // only when its view was found.
        registerLayout = (LinearLayout) viewFinder.findViewById(R.id.ll_register);
        registerText = (TextView) viewFinder.findViewById(R.id.tv_register);
        loginButton = (Button) viewFinder.findViewById(R.id.btn_login);
        verificationCodeInput = (EditText) viewFinder.findViewById(R.id.et_verification_code);
        getCodeButton = (Button) viewFinder.findViewById(R.id.btn_get_verification_code);
        userIdInput = (EditText) viewFinder.findViewById(R.id.et_user_id);
        if (registerText != null) {
            registerText.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    RegisterActivity_.intent(LoginActivity_.this).startForResult(-1);
                }

            }
            );
        }
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    // The countdown starts before the request is sent; on failure
                    // VerificationCodeSubscriber calls resetCountdown.
                    countdownHelper.startCountdown();
                    // presenter.view is this activity, so the phone number is read from
                    // userIdInput at click time. The saver stores the serial before the subscriber
                    // enables code input, so a later login uses the newest serial.
                    DataApi.sendLoginCode(presenter.view.getPhoneNumber()).doOnNext(VerificationCodeSaver.create(presenter))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new VerificationCodeSubscriber(presenter));
                }

            }
            );
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    // attemptLogin disables this button until a failure re-enables it.
                    attemptLogin();
                }

            }
            );
        }
        // Runs after the lookups because VerifyCodeHelper receives these views; the click handlers
        // read presenter and countdownHelper only when clicked, after this has set them.
        initPresenter();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The registration on the next line and any made during super.onCreate go to viewInjector;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(old);
        // Fires notifyViewChanged through the override below, which runs onViewChanged.
        setContentView(R.layout.hs_login_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back with no repeat calls onBackPressed only when SdkVersionHelper.getSdkInt() is below 5.
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public static LoginActivityBuilder intentBuilder(Context context) {
        return new LoginActivityBuilder(context);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static final class LoginActivityBuilder extends ActivityIntentBuilder<LoginActivityBuilder> {

        @Override
        public final void startForResult(int i) {
            // Preference order is support fragment, framework fragment, activity, then plain
            // context.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, i);
            } else
            if (fragment != null) {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else {
                // A non-activity context cannot receive a result, so request code i is dropped
                // here.
                context.startActivity(intent, lastOptions);
            }
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public LoginActivityBuilder(Context context) {
            super(context, LoginActivity_.class);
        }
    }

}
