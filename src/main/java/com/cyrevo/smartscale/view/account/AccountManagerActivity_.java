/*
 * Runs the account screen. onCreate installs this activity's own view notifier for the length of
 * super.onCreate and then loads the layout. Loading the layout fires onViewChanged, which binds
 * the views, attaches click handlers and finally calls setupViews from the base class. The logout
 * handler clears the in-memory session and the stored accounts, members and last weights, finishes
 * every tracked activity and opens the launch screen. IntentBuilder starts this screen from a
 * support fragment, a platform fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.view.base.ActivitiesManager;
import com.cyrevo.smartscale.view.launch.LaunchActivity_;

import java.util.Iterator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountManagerActivity_ extends AccountManagerBaseActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Delegates to the activity's own lookup, so the HasViews passed to onViewChanged searches
     * this activity's content.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Collects the listeners registered during onCreate and tells them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier activityHook = new OnViewChangedNotifier();

    public static IntentBuilder builder(Context context)
    {
        return new IntentBuilder(context);
    }

    /**
     * Any lookup can return null if the layout lacks the id, so click handlers are attached only
     * to views that were found. setupViews runs last because it reads the title and right-icon
     * fields bound here.
     */
    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        this.ivTopLeft = ((ImageView)hasViews.findViewById(R.id.iv_top_left));
        this.tvTopBarTitle = ((TextView)hasViews.findViewById(R.id.tv_top_bar_title));
        this.tvPhoneNumber = ((TextView)hasViews.findViewById(R.id.tv_phone_number));
        this.ivTopRight = ((ImageView)hasViews.findViewById(R.id.iv_top_right));
        View logoutButton = hasViews.findViewById(R.id.btn_logout);
        if (logoutButton != null)
            logoutButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // Log out: clear the cached session and stored data, close all screens and go back to launch
                    AccountManagerBaseActivity activity = AccountManagerActivity_.this;
                    AccountManagerPresenter presenter = activity.presenter;
                    AccountManager accountManager = AccountManager.getInstance();
                    // The in-memory account and members are dropped before the stored tables are
                    // emptied.
                    accountManager.account = null;
                    accountManager.member = null;
                    accountManager.ownerMember = null;
                    AccountDao.getInstance(presenter.context).deleteAll();
                    MemberDao.getInstance(presenter.context).deleteAll();
                    ScaleWeightLastHistoryDao.getInstance(presenter.context).deleteAll();
                    ActivitiesManager activitiesManager = ActivitiesManager.getInstance();
                    // Every activity in the shared list is finished, whichever screen it is.
                    Iterator iterator = activitiesManager.activities.iterator();
                    while (iterator.hasNext())
                        ((Activity)iterator.next()).finish();
                    // The list is cleared only after the loop, so the iteration is not disturbed
                    // while it runs.
                    activitiesManager.activities.clear();
                    // Android treats a negative request code as a start with no result expected.
                    LaunchActivity_.intentBuilder(activity).startForResult(-1);
                }
            });
        if (this.ivTopLeft != null)
            this.ivTopLeft.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // The back icon closes only this screen; the activities list is left as it is.
                    AccountManagerActivity_.this.finish();
                }
            });
        View phoneNumberRow = hasViews.findViewById(R.id.rl_phone_number);
        if (phoneNumberRow != null)
            phoneNumberRow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // When the phone change screen closes, onResume in the base class reads the
                    // account again, so a changed number shows here.
                    startActivity(new Intent(AccountManagerActivity_.this, PhoneChangeActivity_.class));
                }
            });
        setupViews();
    }

    /**
     * Order matters here. replaceNotifier puts activityHook in place and returns the old notifier,
     * and the register call adds this activity to activityHook. The old notifier is restored after
     * super.onCreate. setContentView then fires onViewChanged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.activityHook);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.hs_account_manager_activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Older platforms do not route the back key to onBackPressed by themselves
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        // The key still goes to the superclass after the back handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each setContentView variant notifies only after the content is in place, so onViewChanged
     * can find the new views.
     */
    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        this.activityHook.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        this.activityHook.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.activityHook.notifyViewChanged(this);
    }

    /**
     * startForResult checks in this order: support fragment, platform fragment, activity. For
     * example, builder(appContext).startForResult(5) with a non-activity context ends in
     * context.startActivity, and the code 5 is ignored.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context)
        {
            // The intent always targets AccountManagerActivity_.
            super(context, AccountManagerActivity_.class);
        }

        @Override
        public final void startForResult(int requestCode)
        {
            if (this.supportFragment != null)
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            else if (this.fragment != null)
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            else if ((this.context instanceof Activity))
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            else
                this.context.startActivity(this.intent, this.lastOptions);
        }
    }
}
