/*
 * Binds the member list screen's title, list and top-bar buttons. onCreate swaps in its own
 * OnViewChangedNotifier around super.onCreate so this object is registered. setContentView then
 * inflates the layout and fires onViewChanged, which finds the views, wires back to finish and add
 * to the add/edit screen, and calls setupList last. The nested builder starts this screen from a
 * fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.member;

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
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

public final class MemberListActivity_
    extends MemberListActivity
    implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    /**
     * Receives the listener registered in onCreate and is told of each setContentView call.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static ListIntentBuilder intent(Context context) {
        return new ListIntentBuilder(context);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        titleText = ((TextView) finder.findViewById(R.id.tv_top_bar_title));
        memberRecycler = ((RecyclerView) finder.findViewById(R.id.rv_member_list));
        backButton = ((ImageView) finder.findViewById(R.id.iv_top_left));
        addButton = ((ImageView) finder.findViewById(R.id.iv_top_right));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberListActivity_.this.finish();
                }

            }
            );
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    // Opens the add/edit screen with an empty memberId under request code 1.
                    // Because this context is an Activity, the builder starts it for a result.
                    MemberAddEditActivity_.intent(MemberListActivity_.this).memberId("").startForResult(1);
                }

            }
            );
        }
        // setupList is called once every view field is assigned, so memberRecycler is bound unless
        // the layout lacks it.
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the listener
        // registration goes only to this activity's notifier.
        final OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // This runs after the restore. The setContentView override still notifies viewInjector,
        // which calls onViewChanged.
        setContentView(R.layout.hs_member_list_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press calls onBackPressed, and the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-setting overload notifies only after super has set the content, so
        // onViewChanged sees the new views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * 设置请求
     */
    public static final class ListIntentBuilder
        extends ActivityIntentBuilder<ListIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ListIntentBuilder(Context context) {
            super(context, MemberListActivity_.class);
        }

        /**
         * Picks the first available launcher: the support fragment, then the framework fragment,
         * then the context. Only an Activity context delivers a result with requestCode; any other
         * context starts the activity without one.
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
