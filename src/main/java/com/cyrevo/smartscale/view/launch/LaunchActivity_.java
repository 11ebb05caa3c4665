package com.cyrevo.smartscale.view.launch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.AppUpdater;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Account;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Launch screen: sends the user to welcome when no account is stored, otherwise to main.
 */
public final class LaunchActivity_
    extends LaunchBaseActivity
    implements org.b.a.b.a_2, org.b.a.b.b_2
{



    @Override
    public final void a(org.b.a.b.a_2 viewFinder) {
        // The presenter wraps this activity as both context and LaunchView.
        LaunchPresenter presenter = new LaunchPresenter(this,this);
        Account account = AccountManager.getInstance().getAccount(presenter.context);
        if (account == null) {
            presenter.view.navigateToWelcome();
        } else {
            // The member fetch runs while navigation proceeds; LaunchMemberSaver runs in doOnNext,
            // before the switch to the main thread.
            DataApi.getMember(account.getAccount_id(),
                    AccountManager.getInstance().getMember(presenter.context).getMember_id()).
                    doOnNext(LaunchMemberSaver.create(presenter)).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new LaunchMemberSubscriber(presenter));
            // Called right after subscribing, so main opens without waiting for the member reply.
            presenter.view.navigateToMain();
        }
        // Runs in both branches, after navigation has already been started.
        AppUpdater.checkUpdate(this);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        // The value returned here is passed back after super.onCreate, so what was set around
        // super.onCreate is put back.
        org.b.a.b.c_2 old = org.b.a.b.c_2.a(this.viewInjector);
        org.b.a.b.c_2.a((org.b.a.b.b_2) this);
        super.onCreate(bundle);
        org.b.a.b.c_2.a(old);
        // Each setContentView override calls viewInjector.a, which leads to a(viewFinder) and the
        // launch decision.
        setContentView(R.layout.launch_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back with no repeat calls onBackPressed only when org.b.a.a_2.a() is below 5;
        // super.onKeyDown runs either way.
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

    public static LaunchActivityBuilder intentBuilder(Context context) {
        return new LaunchActivityBuilder(context);
    }

    private final org.b.a.b.c_2 viewInjector = new org.b.a.b.c_2();

    public static final class LaunchActivityBuilder extends org.b.a.a.a_2<LaunchActivityBuilder> {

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

        public LaunchActivityBuilder(Context context) {
            super(context, LaunchActivity_.class);
        }
    }

}
