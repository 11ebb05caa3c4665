/*
 * Concrete history screen that binds the views of HistoryBaseActivity and provides an intent
 * builder for launching it. During onCreate it swaps in its own OnViewChangedNotifier, registers
 * itself and restores the previous notifier. Each setContentView variant then notifies that
 * helper, which calls onViewChanged to look up the views, attach the back and trend-report click
 * handlers, and finally call setupViews. The builder decides whether a support fragment, a
 * platform fragment, an activity or a plain context starts the intent.
 */
package com.cyrevo.smartscale.view.history;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.android.widget.cpb.CircleProgressBar;
import com.cyrevo.android.widget.recyclerview.PinnedRecyclerViewLayout;
import com.cyrevo.android.widget.recyclerview.RecyclerViewLoadMore;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.history.trend.ReportTrendActivity_;

public final class HistoryActivity_
    extends HistoryBaseActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Delegates to Activity; this public method satisfies HasViews so onViewChanged can look views
     * up through this activity.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }



    /**
     * Collects OnViewChangedListener registrations for this activity and fires them whenever
     * content is set.
     */
    private final OnViewChangedNotifier viewHelper = (new OnViewChangedNotifier());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is replaced only around super.onCreate, so listeners registered meanwhile
        // go to this activity's helper. Restoring the previous one afterwards keeps other objects'
        // registrations unaffected.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Content is set after the notifier is restored. It passes through the override below,
        // which triggers onViewChanged and then setupViews, so view binding happens only once the
        // layout exists.
        setContentView(R.layout.hs_history_activity);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen, for example
     * intentBuilder(context).startForResult(-1).
     */
    public static com.cyrevo.smartscale.view.history.HistoryActivity_.HistoryActivityBuilder intentBuilder(Context context) {
        return new com.cyrevo.smartscale.view.history.HistoryActivity_.HistoryActivityBuilder(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 is the first, non-repeated back press routed to onBackPressed by hand;
        // newer platforms call onBackPressed themselves. The event still goes to super in every
        // case.
        if (((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews views) {
        // Only backButton and rightTextView are null-checked here; setupViews dereferences the
        // remaining views, so the layout must contain all of these ids.
        recyclerView = (RecyclerViewLoadMore) views.findViewById(R.id.rvlm_history);
        rightTextView = (TextView) views.findViewById(R.id.tv_top_right);
        titleView = (TextView) views.findViewById(R.id.tv_top_bar_title);
        pinnedLayout = (PinnedRecyclerViewLayout) views.findViewById(R.id.prvl_history);
        progressBar = (CircleProgressBar) views.findViewById(R.id.cpv);
        rightIconView = (ImageView) views.findViewById(R.id.iv_top_right);
        emptyView = views.findViewById(R.id.empty_view);
        backButton = (ImageView) views.findViewById(R.id.iv_top_left);
        refreshLayout = (SwipeRefreshLayout) views.findViewById(R.id.srl_history);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HistoryActivity_.this.finish();
                }
            });
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A negative request code means the trend screen's result is never delivered
                    // back to this activity.
                    ReportTrendActivity_.intentBuilder(HistoryActivity_.this).startForResult(-1);
                }
            });
        }
        // setupViews runs last because it reads every field assigned above immediately.
        setupViews();
    }

    public static final class HistoryActivityBuilder
        extends ActivityIntentBuilder<com.cyrevo.smartscale.view.history.HistoryActivity_.HistoryActivityBuilder>
    {

        /**
         * When set, a fragment target takes precedence over the context in startForResult, with
         * the support fragment checked first.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public HistoryActivityBuilder(Context context) {
            super(context, com.cyrevo.smartscale.view.history.HistoryActivity_.class);
        }

        /**
         * Picks the starter in priority order: support fragment, platform fragment, activity, then
         * plain context. A plain context cannot receive results, so it uses startActivity and
         * ignores requestCode. The support fragment path does not pass lastOptions, while the
         * others do.
         */
        @Override
        public final void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
