/*
 * Binds SportFragment's views through the AndroidAnnotations notifier. onCreate registers this
 * fragment, and onCreateView inflates the page layout. onViewCreated fires the notifier, so
 * onViewChanged assigns the info and list views before setupRecyclerView and setupViews run.
 * findViewById reads from contentView, which exists only while the view does.
 */
package com.cyrevo.smartscale.view.main.advise;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

public final class SportAdviseFragment extends SportFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        infoContainer = (LinearLayout) hasViews.findViewById(R.id.ll_info);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_view);
        infoText = (TextView) hasViews.findViewById(R.id.tv_info);
        infoIcon = (ImageView) hasViews.findViewById(R.id.iv_info);
        // The RecyclerView must be assigned before either setup call. setupViews then attaches the
        // adapter and creates the presenter, so refresh cannot work before this point.
        setupRecyclerView();
        setupViews();
    }

    @Override
    public final View findViewById(int id) {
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
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            // The shared advise page layout is inflated only when the superclass returns no view.
            contentView = inflater.inflate(R.layout.hs_main_health_advise_page_fragment, group, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Clearing contentView makes findViewById return null once the view is gone.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static final class SportAdviseFragmentBuilder
            extends FragmentBuilder<SportAdviseFragmentBuilder, SportFragment> {
        @Override
        public final SportFragment build() {
            // The arguments collected by the builder become the new fragment's arguments.
            SportAdviseFragment fragment = new SportAdviseFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
