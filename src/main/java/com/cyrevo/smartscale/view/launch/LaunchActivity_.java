/*
 * Launch screen that decides where the app goes once its layout is set. onCreate makes
 * viewInjector the current notifier while super.onCreate runs, so this activity is registered as
 * its listener; setContentView then fires notifyViewChanged, which calls onViewChanged. There,
 * with no stored account the welcome screen is opened; otherwise a member refresh is requested
 * from the server, saved by LaunchMemberSaver and reported on failure by LaunchMemberSubscriber,
 * and the main screen is opened right after subscribing. An update check runs in both cases. The
 * nested builder starts this activity from a fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.launch;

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

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.AppUpdater;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Account;

import rx.android.schedulers.AndroidSchedulers;

public final class LaunchActivity_
    extends LaunchBaseActivity
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }




    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // A new presenter is built each time the content view changes; it only carries this
        // activity as both context and view.
        LaunchPresenter presenter = new LaunchPresenter(this,this);
        Account account = AccountManager.getInstance().getAccount(presenter.context);
        // When AccountManager returns no account, only the welcome screen is opened and no member
        // request is made.
        if (account == null) {
            presenter.view.navigateToWelcome();
        } else {
            // getMember must return a member here, since getMember_id is called on it directly.
            // doOnNext sits before observeOn, so LaunchMemberSaver runs on the emitting thread
            // before the subscriber sees the value on the main thread.
            DataApi.getMember(account.getAccount_id(),
                    AccountManager.getInstance().getMember(presenter.context).getMember_id()).
                    doOnNext(LaunchMemberSaver.create(presenter)).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new LaunchMemberSubscriber(presenter));
            // Navigation is called straight after subscribing, not from the reply, so the member
            // save or error display happens after the switch to the main screen has started.
            presenter.view.navigateToMain();
        }
        // Reached on both branches.
        AppUpdater.checkUpdate(this);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        // The registration on the next line and any made during super.onCreate go to viewInjector;
        // the previous notifier is put back afterwards.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(old);
        // The override below calls notifyViewChanged, so the navigation decision in onViewChanged
        // runs from this call.
        setContentView(R.layout.launch_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back with no repeat calls onBackPressed only when SdkVersionHelper.getSdkInt() is below 5;
        // super.onKeyDown runs either way.
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        // Listeners are notified only after super has inflated the layout, so lookups find the new
        // views.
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

    public static LaunchActivityBuilder intentBuilder(Context context) {
        return new LaunchActivityBuilder(context);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static final class LaunchActivityBuilder extends ActivityIntentBuilder<LaunchActivityBuilder> {

        @Override
        public final void startForResult(int i) {
            // Preference order is support fragment, framework fragment, activity, then plain
            // context; the plain context path calls startActivity, so request code i is dropped
            // there.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, i);
            } else
            if (fragment != null) {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else {
                // A non-activity context cannot receive a result, so only the intent and options
                // are passed.
                context.startActivity(intent, lastOptions);
            }
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public LaunchActivityBuilder(Context context) {
            super(context, LaunchActivity_.class);
        }
    }

}
