/*
 * Opens the history screen for result with request code -1 when its menu entry is clicked, using
 * the main activity as the launching context.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;

import com.cyrevo.smartscale.view.history.HistoryActivity_;

final class HistoryClickListener implements View.OnClickListener {
    private final MainActivityBase activity;

    private HistoryClickListener(MainActivityBase activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivityBase activity) {
        return new HistoryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        HistoryActivity_.intentBuilder(this.activity).startForResult(-1);
    }
}
