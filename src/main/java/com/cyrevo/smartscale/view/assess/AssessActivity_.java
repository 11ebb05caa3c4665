/*
 * Concrete assessment screen: reads recordId from the launching intent, sets its layout, binds
 * views by id, and supplies a builder for launch intents. onCreate registers this activity with
 * its own notifier, reads the extra, runs super.onCreate and then sets the layout. Every
 * setContentView override fires onViewChanged, which looks up the views, attaches the back and
 * share handlers and finally calls setupViews. So recordId is already read when the report load
 * starts.
 */
package com.cyrevo.smartscale.view.assess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssessActivity_
    extends com.cyrevo.smartscale.view.assess.AssessActivityBase
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Collects the listeners registered during onCreate and notifies them each time a content view
     * is set.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Starting point for launching this screen; chain recordId(...) before starting so the extra
     * is present.
     */
    public static AssessActivityIntentBuilder intent(Context context) {
        return new AssessActivityIntentBuilder(context);
    }

    public static AssessActivityIntentBuilder intent(Fragment supportFragment) {
        return new AssessActivityIntentBuilder(supportFragment);
    }

    /**
     * Runs after each setContentView. setupViews is called last so that all views and recordId are
     * in place before the presenter loads.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        healthScoreText = (TextView) finder.findViewById(R.id.tv_health_score_value);
        infoIcon = (ImageView) finder.findViewById(R.id.iv_info);
        scrollContent = (ScrollView) finder.findViewById(R.id.scrollView);
        containerLayout = (RelativeLayout) finder.findViewById(R.id.rl_container);
        notUpToStandardLayout = (LinearLayout) finder.findViewById(R.id.ll_not_up_to_standard);
        notUpToStandardText = (TextView) finder.findViewById(R.id.tv_not_up_to_standard);
        backButton = (ImageView) finder.findViewById(R.id.iv_top_left);
        assessTimeText = (TextView) finder.findViewById(R.id.tv_assess_time);
        titleText = (TextView) finder.findViewById(R.id.tv_top_bar_title);
        healthScoreReadonlyText = (TextView) finder.findViewById(R.id.tv_health_score_readonly);
        // rootLayout is the same container, so the level colour from showScore is applied to
        // rl_container.
        rootLayout = containerLayout;
        healthLevelText = (TextView) finder.findViewById(R.id.tv_health_level);
        healthScoreLayout = (RelativeLayout) finder.findViewById(R.id.rl_health_score);
        upToStandardLayout = (LinearLayout) finder.findViewById(R.id.ll_up_to_standard);
        upToStandardText = (TextView) finder.findViewById(R.id.tv_up_to_standard);
        infoLayout = (LinearLayout) finder.findViewById(R.id.ll_info);
        infoText = (TextView) finder.findViewById(R.id.tv_info);
        shareButton = (ImageView) finder.findViewById(R.id.iv_top_right);
        // The null checks let a layout without these ids skip the handlers instead of throwing.
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AssessActivity_.this.openShareBoard();
                }

            }
            );
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AssessActivity_.this.finish();
                }

            }
            );
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration goes to injectionHelper. The
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate and before the layout is set, so recordId is filled when
        // setupViews runs through onViewChanged.
        readRecordId();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies the helper and so binds views and calls
        // setupViews.
        setContentView(R.layout.hs_assess_activity);
    }

    /**
     * Leaves recordId unchanged when there are no extras or no "recordId" key. A key that is
     * present with a null value sets recordId to null.
     */
    private void readRecordId() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("recordId")) {
                recordId = extras_.getString("recordId");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is a first back-key press sent to onBackPressed; repeats from a
        // held key are ignored. super.onKeyDown still runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies, so replacing the content binds the views again and runs
        // setupViews again.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps recordId in step with a replaced intent; on its own this does not reload the
        // report.
        readRecordId();
    }

    public final static class AssessActivityIntentBuilder
        extends ActivityIntentBuilder<AssessActivityIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public AssessActivityIntentBuilder(Context context) {
            super(context, AssessActivity_.class);
        }

        public AssessActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AssessActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Stores the value under the same "recordId" key that readRecordId looks up; the two keys
         * must match.
         */
        public AssessActivityIntentBuilder recordId(String recordId) {
            return super.extra("recordId", recordId);
        }

        /**
         * Prefers a fragment so the result is delivered to it. Otherwise an Activity context
         * starts for a result, and any other context falls back to plain startActivity, where no
         * result can come back.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
