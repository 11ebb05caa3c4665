/*
 * Ties HealthAdviseBaseFragment to its layout through the AndroidAnnotations view-binding API.
 * onCreate registers this fragment with its own notifier, and onCreateView inflates the layout and
 * keeps it as contentView. onViewCreated then fires the notifier, so onViewChanged binds the
 * header views, hooks up the three tab buttons and calls setupPages. findViewById answers from
 * contentView, which onDestroyView clears, and the nested builder creates instances carrying
 * arguments.
 */
package com.cyrevo.smartscale.view.main.advise;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.android.widget.view.ViewPagerNoFlipping;
import com.cyrevo.smartscale.R;

public final class HealthAdviseFragment extends HealthAdviseBaseFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * A notifier for this instance only; the listener registered in onCreate is triggered through
     * it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static HealthAdviseFragment.HealthAdviseFragmentBuilder builder() {
        return new HealthAdviseFragment.HealthAdviseFragmentBuilder();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Runs once the view exists. Any lookup returns null if the layout lacks that id.
        valueView = (TextView) hasViews.findViewById(R.id.tv_advise_number);
        foodButton = (Button) hasViews.findViewById(R.id.btn_food);
        pager = (ViewPagerNoFlipping) hasViews.findViewById(R.id.vp_health_advise);
        sportButton = (Button) hasViews.findViewById(R.id.btn_sport);
        infoView = (TextView) hasViews.findViewById(R.id.tv_advise_info);
        improveButton = (Button) hasViews.findViewById(R.id.btn_improve);
        improveIcon = (ImageView) hasViews.findViewById(R.id.iv_improve);
        unitView = (TextView) hasViews.findViewById(R.id.tv_advise_unit);
        sportIcon = (ImageView) hasViews.findViewById(R.id.iv_sport);
        foodIcon = (ImageView) hasViews.findViewById(R.id.iv_food);
        // Each button is null-checked before its listener is attached, and a click switches the
        // pager to that button's page.
        if (improveButton != null) {
            improveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HealthAdviseFragment.this.showBodyTab();
                }
            });
        }
        if (foodButton != null) {
            foodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HealthAdviseFragment.this.showFoodTab();
                }
            });
        }
        if (sportButton != null) {
            sportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HealthAdviseFragment.this.showSportTab();
                }
            });
        }
        // Pages are set up only after the pager and header views are assigned, which setupPages
        // and the later updateViews calls both need.
        setupPages();
    }

    @Override
    public final View findViewById(int id) {
        // Returns null between onDestroyView and the next onCreateView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Register for view binding while the base class is created, then restore the previous notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A view from the superclass wins; only when it returns null is this layout inflated, not
        // attached, into the container.
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.hs_main_health_advise_fragment, group, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the reference lets the old view hierarchy go and makes findViewById return null
        // until a new view exists.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The superclass runs first so the hierarchy is fully in place before the views are bound.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static final class HealthAdviseFragmentBuilder
            extends FragmentBuilder<HealthAdviseFragment.HealthAdviseFragmentBuilder, HealthAdviseBaseFragment> {
        @Override
        public final HealthAdviseBaseFragment build() {
            // The arguments collected by the builder become the new fragment's arguments.
            HealthAdviseFragment fragment = new HealthAdviseFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
