/*
 * Wires the product showcase screen to its layout. onCreate registers this activity for
 * view-change callbacks, and setContentView inflates the layout and fires onViewChanged.
 * onViewChanged binds the top bar and pager fields, attaches the back and buy click handlers and
 * then calls setupViews to start loading products. The buy handler opens whatever link buyUrl
 * holds. IntentBuilder creates intents that launch this class.
 */
package com.cyrevo.smartscale.view.buy;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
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

public final class ProductShowActivity_ extends ProductShowBaseActivity implements HasViews, OnViewChangedListener {
    @Override
    public View findViewById(int id) {
        // Forwards to the normal view lookup; onViewChanged receives this activity as the HasViews
        // it searches.
        return super.findViewById(id);
    }

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder newIntentBuilder(Context paramContext) {
        return new IntentBuilder(paramContext);
    }

    @Override
    public final void onViewChanged(HasViews paramHasViews) {
        // These casts are not null-checked, and setupViews dereferences all three, so the layout
        // must contain these ids.
        this.titleView = ((TextView) paramHasViews.findViewById(R.id.tv_top_bar_title));
        this.topRightIcon = ((ImageView) paramHasViews.findViewById(R.id.iv_top_right));
        this.viewPager = ((ViewPager) paramHasViews.findViewById(R.id.viewPager));
        View localView1 = paramHasViews.findViewById(R.id.iv_top_left);
        if (localView1 != null) {
            localView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    ProductShowActivity_.this.finish();
                }
            });
        }
        View localView2 = paramHasViews.findViewById(R.id.buy_btn);
        if (localView2 != null) {
            localView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    ProductShowBaseActivity activity = ProductShowActivity_.this;
                    // The buy link is only known once the product pages have been loaded
                    if (activity.buyUrl == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    // ACTION_VIEW with the parsed link lets the system pick an app that can show
                    // it.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(activity.buyUrl));
                    activity.startActivity(intent);
                }
            });
        }
        setupViews();
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        // Makes viewInjector the current notifier so the registration below lands on it, then
        // restores the previous notifier once super.onCreate has returned.
        OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localNotifier);
        // Runs after the restore; the override below notifies viewInjector, so onViewChanged fires
        // only once the layout exists.
        setContentView(R.layout.hs_product_show_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Platforms below API level 5 do not route the back key to onBackPressed, so the first
        // press (repeat count 0) calls it directly; the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public final void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Each content change rebinds the views and calls setupViews again.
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
            super(paramContext, ProductShowActivity_.class);
        }

        @Override
        public final void startForResult(int paramInt) {
            // Starts from the most specific caller that is set: support fragment, then framework
            // fragment, then an Activity context. Only the support-fragment call omits
            // lastOptions, and a plain context starts the activity without any result.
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
