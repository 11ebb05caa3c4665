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
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Connects the general FAQ screen to its layout. onCreate registers for view-change callbacks and
 * inflates the layout, which makes onViewChanged bind the question list, the back and check
 * buttons and the title. onViewChanged then makes back close the screen and calls setupContent.
 * The check button gets no click handler here. IntentBuilder launches this class.
 */
public final class FaqNormalActivity_ extends FaqNormalPage implements HasViews, OnViewChangedListener {
    @Override
    public View findViewById(int id) {
        // Forwards to the normal lookup so this activity can serve as the HasViews searched in
        // onViewChanged.
        return super.findViewById(id);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder newIntentBuilder(Context paramContext) {
        return new IntentBuilder(paramContext);
    }

    @Override
    public final void onViewChanged(HasViews paramHasViews) {
        // Bound without null checks; only backButton is tested before use.
        this.questionList = ((RecyclerView) paramHasViews.findViewById(R.id.rv_faq_normal_list));
        this.backButton = ((ImageView) paramHasViews.findViewById(R.id.iv_top_left));
        this.checkButton = ((ImageView) paramHasViews.findViewById(R.id.iv_top_right));
        this.titleView = ((TextView) paramHasViews.findViewById(R.id.tv_top_bar_title));
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    FaqNormalActivity_.this.finish();
                }
            });
        }
        // Runs only after all four fields are assigned.
        setupContent();
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        // Installs viewInjector as the current notifier while registering and running
        // super.onCreate, then reinstates the notifier that was active before.
        OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localNotifier);
        // The override below fires viewInjector, so binding happens right after inflation.
        setContentView(R.layout.hs_faq_normal_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Below API level 5 the back key never reaches onBackPressed on its own, so a first press
        // calls it here and the event is still passed to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public final void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Each content change rebinds the fields and runs setupContent again.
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
            extends ActivityIntentBuilder<FaqNormalActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context paramContext) {
            super(paramContext, FaqNormalActivity_.class);
        }

        @Override
        public final void startForResult(int paramInt) {
            // Tries a support fragment, then a framework fragment, then an Activity context. Only
            // the first drops lastOptions, and the plain context fallback cannot deliver a result.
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
