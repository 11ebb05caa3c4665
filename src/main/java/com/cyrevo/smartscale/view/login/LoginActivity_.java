package com.cyrevo.smartscale.view.login;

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

/**
 * Login screen: binds views, wires the click handlers, then builds the presenter.
 */
public final class LoginActivity_
    extends LoginBaseActivity
    implements org.b.a.b.a_2, org.b.a.b.b_2
{



    @Override
    public final void a(org.b.a.b.a_2 viewFinder) {
        registerLayout = (LinearLayout) viewFinder.findViewById(R.id.ll_register);
        registerText = (TextView) viewFinder.findViewById(R.id.tv_register);
        loginButton = (Button) viewFinder.findViewById(R.id.btn_login);
        verificationCodeInput = (EditText) viewFinder.findViewById(R.id.et_verification_code);
        getCodeButton = (Button) viewFinder.findViewById(R.id.btn_get_verification_code);
        userIdInput = (EditText) viewFinder.findViewById(R.id.et_user_id);
        // Each listener is set only when its view was found in the layout.
        if (registerText != null) {
            registerText.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    RegisterActivity_.intentBuilder(LoginActivity_.this).a(-1);
                }

            }
            );
        }
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    // The countdown starts before the request is sent; the subscriber later
                    // adjusts it from the reply.
                    countdownHelper.startCountdown();
                    // The user id is read when the button is clicked. VerificationCodeSaver stores
                    // the serial before the subscriber runs.
                    DataApi.getVerificationCode(presenter.view.getUserId()).doOnNext(VerificationCodeSaver.create(presenter))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new VerificationCodeSubscriber(presenter));
                }

            }
            );
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new android.view.View.OnClickListener() {

                public final void onClick(View view) {
                    // presenter is set by initPresenter below; clicks can only come after binding
                    // has finished.
                    attemptLogin();
                }

            }
            );
        }
        // Must come after binding, because VerifyCodeHelper takes the bound inputs and buttons.
        initPresenter();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        org.b.a.b.c_2 old = org.b.a.b.c_2.a(this.viewInjector);
        org.b.a.b.c_2.a((org.b.a.b.b_2) this);
        super.onCreate(bundle);
        org.b.a.b.c_2.a(old);
        // This call triggers view binding and initPresenter, so presenter exists only after this
        // line.
        setContentView(R.layout.hs_login_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back with no repeat calls onBackPressed only when org.b.a.a_2.a() is below 5.
        if (org.b.a.a_2.a() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        viewInjector.a((org.b.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a((org.b.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewInjector.a((org.b.a.b.a_2) this);
    }

    public static LoginActivityBuilder intentBuilder(Context context) {
        return new LoginActivityBuilder(context);
    }

    private final org.b.a.b.c_2 viewInjector = new org.b.a.b.c_2();

    public static final class LoginActivityBuilder extends org.b.a.a.a_2<LoginActivityBuilder> {

        /**
         * Starts from the support fragment, then the framework fragment, then an Activity; a plain
         * Context gets startActivity with no request code.
         */
        @Override
        public final void a(int i) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(c, i);
            } else
            if (fragment != null) {
                fragment.startActivityForResult(c, i, a);
            } else
            if (b instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)b, c, i, a);
            } else {
                b.startActivity(c, a);
            }
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public LoginActivityBuilder(Context context) {
            super(context, LoginActivity_.class);
        }
    }

}
