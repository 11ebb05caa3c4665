/*
 * Concrete main activity that binds views and starts the screen. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate and then sets the layout. Each setContentView
 * overload notifies onViewChanged, which looks up the views, attaches click handlers to those
 * found and calls initialize. IntentBuilder starts this activity from a support fragment, a
 * framework fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevo.android.widget.view.MenuDragContentRelativeLayout;
import com.cyrevo.android.widget.view.MenuDragLayout;
import com.cyrevo.android.widget.view.WeightInfoViewPager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.account.AccountManagerActivity_;
import com.cyrevo.smartscale.view.member.MemberListActivity_;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivityBase
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        // Only delegates to the superclass.
        return super.findViewById(id);
    }


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static MainActivity_.IntentBuilder intent(Context context) {
        return new MainActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this activity's notifier is the current one, so listeners
        // registered then attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so initialize runs from onViewChanged at this
        // point, once per onCreate.
        setContentView(R.layout.hs_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity, so setContentView leads to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each overload notifies, so any later content change binds the views again and runs
        // initialize again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null fields; click handlers are attached only to views
        // that exist, but initialize uses several of these fields without a null check.
        gridView = ((GridView) hasViews.findViewById(R.id.gv_menu));
        memberFaceLogo = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_facelogo_member));
        nicknameView = ((TextView) hasViews.findViewById(R.id.tv_account_nickname));
        contentLayout = ((MenuDragContentRelativeLayout) hasViews.findViewById(R.id.mdcrl));
        menuButton = ((ImageView) hasViews.findViewById(R.id.iv_menu));
        menLayout = ((MenuDragLayout) hasViews.findViewById(R.id.mdl));
        weightInfoPager = ((WeightInfoViewPager) hasViews.findViewById(R.id.vp_weight_info));
        tabLayout = ((SmartTabLayout) hasViews.findViewById(R.id.stl));
        mainFaceLogo = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_facelogo_main));
        if (menuButton!= null) {
            menuButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleMenu();
                }

            }
            );
        }
        if (memberFaceLogo!= null) {
            memberFaceLogo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Request code -1 launches the member list like the menu entries launch their
                    // screens.
                    MemberListActivity_.intent(MainActivity_.this).startForResult(-1);
                }

            }
            );
        }
        View view_ll_buy = hasViews.findViewById(R.id.ll_buy);
        if (view_ll_buy!= null) {
            view_ll_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainPresenter presenter = MainActivity_.this.presenter;
                    // buyUrl starts as "", and an empty URL makes the click a no-op.
                    if (!presenter.buyUrl.isEmpty()) {
                        presenter.view.openUrl(presenter.buyUrl);
                    }
                }

            }
            );
        }
        if (mainFaceLogo!= null) {
            mainFaceLogo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccountManagerActivity_.builder(MainActivity_.this).startForResult(-1);
                }

            }
            );
        }
        // Runs last, after every field above has been assigned.
        initialize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is routed to onBackPressed by hand, and it is still passed to
        // super afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final class IntentBuilder
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch precedence is support fragment, then framework fragment, then activity, then
            // plain context; the support fragment path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // From a plain context the activity starts without a result.
                context.startActivity(intent, lastOptions);
            }
        }

    }

}
