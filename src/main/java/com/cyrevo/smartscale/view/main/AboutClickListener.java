/*
 * Opens the About screen for result with request code -1 when the attached view is clicked, using
 * the main activity passed to create as the launching context.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;

import com.cyrevo.smartscale.view.about.AboutActivity_;

final class AboutClickListener implements View.OnClickListener {
    private final MainActivityBase activity;

    private AboutClickListener(MainActivityBase activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivityBase activity) {
        return new AboutClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The request code -1 is passed on to the builder unchanged.
        AboutActivity_.createBuilder(this.activity).startForResult(-1);
    }
}
