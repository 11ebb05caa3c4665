/*
 * Connects the pre-purchase FAQ screen to its layout. onCreate registers the activity for
 * view-change callbacks and sets the content. That triggers onViewChanged, which binds the title,
 * right icon and back button, makes back finish the screen, and calls setupTitle. IntentBuilder
 * launches this class.
 */
package com.cyrevo.smartscale.view.faq;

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

import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaqBuyBeforeActivity_ extends FaqBaseActivity implements HasViews, OnViewChangedListener {
    @Override
    public View findViewById(int id) {
        // Plain delegation that satisfies HasViews; onViewChanged searches this activity.
        return super.findViewById(id);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder newIntentBuilder(Context paramContext) {
        return new IntentBuilder(paramContext);
    }

    @Override
    public final void onViewChanged(HasViews paramHasViews) {
        // titleView and topRightIcon are used by setupTitle without null checks, so the layout
        // must contain both ids; only the back button is checked.
        this.titleView = ((TextView) paramHasViews.findViewById(R.id.tv_top_bar_title));
        this.topRightIcon = ((ImageView) paramHasViews.findViewById(R.id.iv_top_right));
        this.backButton = ((ImageView) paramHasViews.findViewById(R.id.iv_top_left));
        if (this.backButton != null)
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    FaqBuyBeforeActivity_.this.finish();
                }
            });
        setupTitle();
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        // Swaps in viewInjector so this activity's registration goes to it, and puts the earlier
        // notifier back once super.onCreate returns.
        OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localNotifier);
        // Triggers onViewChanged through the override below, so the fields are bound only after
        // the layout is inflated.
        setContentView(R.layout.hs_faq_buy_before_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Before API level 5 the platform did not call onBackPressed for the back key, so the
        // first unrepeated press invokes it here; super still handles the event.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public final void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Every content change rebinds the fields and repeats setupTitle.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView) {
        super.setContentView(paramView);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        viewInjector.notifyViewChanged(this);
    }

    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context paramContext) {
            super(paramContext, FaqBuyBeforeActivity_.class);
        }

        @Override
        public final void startForResult(int paramInt) {
            // Prefers a set support fragment, then a framework fragment, then an Activity context.
            // lastOptions is passed except on the support-fragment path, and a non-Activity
            // context cannot return a result.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, paramInt);
            else if (fragment != null)
                fragment.startActivityForResult(intent, paramInt, lastOptions);
            else if ((context instanceof Activity))
                ActivityCompat.startActivityForResult((Activity) context, intent, paramInt, lastOptions);
            else
                context.startActivity(intent, lastOptions);
        }
    }
}
