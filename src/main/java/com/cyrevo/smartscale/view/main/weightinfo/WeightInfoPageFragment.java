/*
 * Concrete fragment that wires up WeightInfoFragment's widgets once a layout exists. onCreate
 * registers this fragment on its own OnViewChangedNotifier, and onCreateView inflates the default
 * layout when the parent supplies none. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up every widget through rootView, attach the FAQ, assess and share click
 * handlers, and finally run afterViews. Instances are meant to come from the nested builder, which
 * passes its arguments along.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrevo.android.widget.view.BottomDragLayout;
import com.cyrevo.android.widget.view.WeightInfoOuterTextView;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.assess.AssessActivity_;
import com.cyrevo.smartscale.view.faq.FaqH2UActivity_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightInfoPageFragment extends WeightInfoFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById answers null outside that
     * window.
     */
    private View rootView;
    private final OnViewChangedNotifier helper;

    public WeightInfoPageFragment() {
        helper = new OnViewChangedNotifier();
    }

    /**
     * The builder is typed to WeightInfoFragment but always builds this subclass.
     */
    public static WeightInfoFragmentBuilder createBuilder() {
        return new WeightInfoFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        View view;
        // A widget id missing from the layout leaves its field null, because lookup goes through
        // rootView.findViewById.
        radioFirst = (RadioButton)finder.findViewById(R.id.rb_step_1);
        radioSecond = (RadioButton)finder.findViewById(R.id.rb_step_2);
        itemContainer = (LinearLayout)finder.findViewById(R.id.ll_body_info);
        stepTitle = (TextView)finder.findViewById(R.id.tv_step_x);
        weightView = (WeightInfoOuterTextView)finder.findViewById(R.id.wiv);
        errorText = (TextView)finder.findViewById(R.id.tv_error_info);
        contentView = finder.findViewById(R.id.view_bottom);
        upperPanel = (LinearLayout)finder.findViewById(R.id.ll_top);
        stepDesc = (TextView)finder.findViewById(R.id.tv_step_x_info);
        dragLayout = (BottomDragLayout)finder.findViewById(R.id.bdl);
        errorPanel = (LinearLayout)finder.findViewById(R.id.ll_step_error);
        stepPanel = (LinearLayout)finder.findViewById(R.id.ll_step_x);
        view = finder.findViewById(R.id.iv_faq);
        // Each handler is attached only if its view exists, so a layout without that view simply
        // loses the action.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    // With a negative request code, Android's startActivityForResult behaves like
                    // a plain start, so no result comes back.
                    FaqH2UActivity_.newIntentBuilder(WeightInfoPageFragment.this.getActivity()).startForResult(-1);
                }
            });
        view = finder.findViewById(R.id.btn_assess);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    WeightInfoFragment fragment = WeightInfoPageFragment.this;
                    // presenter.recordId starts as an empty string and changes only once
                    // SaveRecordAction stores a record id.
                    AssessActivity_.intent(fragment).recordId(fragment.presenter.recordId).startForResult(-1);
                }
            });
        view = finder.findViewById(R.id.iv_share);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    WeightInfoPageFragment.this.captureScreenshotToDrawer();
                }
            });
        // Called last so that afterViews sees every bound field and listener in place.
        afterViews();
    }

    @Override
    public final View findViewById(int i)
    {
        View view;
        if(rootView == null)
            view = null;
        else
            view = rootView.findViewById(i);
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The static notifier is swapped so that registration lands on helper. It is restored
        // after super.onCreate so that components created later don't register on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.hs_main_weight_info_fragment, viewgroup, false);
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        // Cleared before super so that lookups stop returning widgets from the destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Runs after super so that rootView is already set when onViewChanged looks up widgets.
        helper.notifyViewChanged(this);
    }

    public static final class WeightInfoFragmentBuilder
            extends FragmentBuilder<WeightInfoFragmentBuilder, WeightInfoFragment>
    {

        @Override
        public final WeightInfoFragment build()
        {
            WeightInfoPageFragment fragment = new WeightInfoPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public WeightInfoFragmentBuilder()
        {
        }
    }

}
