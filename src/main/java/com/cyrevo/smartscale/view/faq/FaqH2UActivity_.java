/*
 * Connects the how-to-use FAQ screen to its layout. onCreate registers the activity for
 * view-change callbacks and inflates the layout, which makes onViewChanged bind the title, more
 * button, container, step list and back button. onViewChanged then attaches click handlers for
 * closing the screen and opening the more popup, and finally calls setupViews. IntentBuilder
 * launches this class.
 */
package com.cyrevo.smartscale.view.faq;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaqH2UActivity_ extends FaqH2UBaseActivity implements HasViews, OnViewChangedListener {
    @Override
    public View findViewById(int id) {
        // Delegates to the activity lookup; the activity passes itself to onViewChanged as
        // HasViews.
        return super.findViewById(id);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder newIntentBuilder(Context paramContext) {
        return new IntentBuilder(paramContext);
    }

    @Override
    public final void onViewChanged(HasViews paramHasViews) {
        // setupViews uses titleView, moreButton and stepList unchecked, so the layout must supply
        // them.
        this.titleView = ((TextView) paramHasViews.findViewById(R.id.tv_top_bar_title));
        this.moreButton = ((ImageView) paramHasViews.findViewById(R.id.iv_top_right));
        this.container = ((RelativeLayout) paramHasViews.findViewById(R.id.rl_container));
        this.stepList = ((RecyclerView) paramHasViews.findViewById(R.id.rv_faq_h2u_list));
        this.backButton = ((ImageView) paramHasViews.findViewById(R.id.iv_top_left));
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    FaqH2UActivity_.this.finish();
                }
            });
        }
        // The popup is created in setupViews, which runs below before any click can arrive.
        if (this.moreButton != null) {
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    FaqH2UActivity_.this.showMorePopup();
                }
            });
        }
        setupViews();
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        // Points the current notifier at viewInjector for the registration and super.onCreate,
        // then restores the previous one.
        OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localNotifier);
        // Called after the restore; the override notifies viewInjector and so triggers
        // onViewChanged.
        setContentView(R.layout.hs_faq_h2u_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // API levels below 5 lack onBackPressed dispatch, so an unrepeated back press calls it
        // directly before the event is passed to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public final void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Every content change rebinds views and calls setupViews again, which rebuilds the
        // adapter and the popup.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    public static final class IntentBuilder
            extends ActivityIntentBuilder<FaqH2UActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context paramContext) {
            super(paramContext, FaqH2UActivity_.class);
        }

        @Override
        public final void startForResult(int paramInt) {
            // Checked in order: support fragment without options, framework fragment, Activity via
            // ActivityCompat, and finally a plain context start that discards the request code.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, paramInt);
                return;
            }
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
                return;
            }
            if ((this.context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, paramInt, this.lastOptions);
                return;
            }
            this.context.startActivity(this.intent, this.lastOptions);
        }
    }
}
