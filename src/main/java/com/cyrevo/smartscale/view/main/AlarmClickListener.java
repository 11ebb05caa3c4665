/*
 * Click handler for a main menu entry that opens the scale alarm screen for result, with request
 * code -1 and the main activity as the launching context.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;

import com.cyrevo.smartscale.view.alarm.ScaleAlarmActivity_;

final class AlarmClickListener implements View.OnClickListener {
    private final MainActivityBase activity;

    private AlarmClickListener(MainActivityBase activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivityBase activity) {
        return new AlarmClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        ScaleAlarmActivity_.createIntentBuilder(this.activity).startForResult(-1);
    }
}
