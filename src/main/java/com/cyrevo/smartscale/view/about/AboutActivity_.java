/*
 * Wires the about screen to its layout through a view-changed notifier. onCreate registers this
 * activity with its own notifier and then sets the layout. setContentView notifies that notifier,
 * so onViewChanged runs. It looks up the views, attaches click handlers that open the FAQ,
 * welcome, user-protocol and update-check flows, and finally fills the labels through updateViews.
 * IntentBuilder starts this screen from a fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.about;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.AppUpdater;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.faq.FaqH2UActivity_;
import com.cyrevo.smartscale.view.ups.UpsActivity_;
import com.cyrevo.smartscale.view.welcome.WelcomeActivity_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

/**
 * Binds the about screen's views and click handlers once its content view is set.
 */
public final class AboutActivity_ extends AboutActivityBase implements HasViews, OnViewChangedListener {
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Per-activity notifier; holding it in a field lets setContentView reach this listener after
     * the global notifier has been restored.
     */
    private final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews views) {
        this.topRightIcon = (ImageView) views.findViewById(R.id.iv_top_right);
        this.versionText = (TextView) views.findViewById(R.id.tv_version);
        this.titleView = (TextView) views.findViewById(R.id.tv_top_bar_title);
        View questionRow;
        // Each row is optional: a layout without that id simply gets no handler.
        if ((questionRow = views.findViewById(R.id.rl_about_question)) != null) {
            questionRow.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // In Android a negative request code delivers no result back, so these
                    // launches behave like plain starts.
                    FaqH2UActivity_.newIntentBuilder(AboutActivity_.this).startForResult(-1);
                }
            });
        }
        View welcomeRow;
        if ((welcomeRow = views.findViewById(R.id.rl_about_welcome)) != null) {
            welcomeRow.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AboutActivityBase activity = AboutActivity_.this;
                    WelcomeActivity_.intent(activity).startForResult(-1);
                    // The welcome row also closes this screen after launching, unlike the other
                    // rows.
                    activity.finish();
                }
            });
        }
        View backButton;
        if ((backButton = views.findViewById(R.id.iv_top_left)) != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AboutActivity_.this.finish();
                }
            });
        }
        View updateRow;
        if ((updateRow = views.findViewById(R.id.rl_about_update)) != null) {
            updateRow.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    AppUpdater.checkUpdate(AboutActivity_.this);
                }
            });
        }
        View protocolRow;
        if ((protocolRow = views.findViewById(R.id.rl_about_user_protocol_service)) != null) {
            protocolRow.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    UpsActivity_.intent(AboutActivity_.this).startForResult(-1);
                }
            });
        }

        this.updateViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier, so the registration on the next line is stored in the
        // delegate and not in whatever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.delegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier after the base onCreate; this must happen before
        // setContentView so other screens keep their own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which binds views and handlers through
        // onViewChanged.
        this.setContentView(R.layout.hs_about_activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5 the first back press is routed to onBackPressed here; key
        // repeats are ignored. Every key still goes on to the base handling.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each setContentView overload notifies the delegate after the view exists, so lookups in
        // onViewChanged find the new views.
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.delegate.notifyViewChanged(this);
    }

    public static final class IntentBuilder extends ActivityIntentBuilder<AboutActivity_.IntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, AboutActivity_.class);
        }

        @Override
        public final void startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(super.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(super.intent, requestCode, super.lastOptions);
                } else {
                    if (super.context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) super.context, super.intent, requestCode, super.lastOptions);
                    } else {
                        super.context.startActivity(super.intent, super.lastOptions);
                    }
                }
            }
        }
    }

}
