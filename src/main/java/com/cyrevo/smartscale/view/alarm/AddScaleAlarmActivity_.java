/*
 * Runs the add-or-edit alarm screen on top of AddScaleAlarmBase, using the AndroidAnnotations view
 * helpers to bind views once a layout is set. onCreate makes this instance's notifier the current
 * one while super.onCreate runs, so the listener registration lands in it, and then loads the
 * layout. Every setContentView overload fires onViewChanged, which looks up the widgets into the
 * base fields, wires the top-right text to saveAlarm and the top-left icon to finish, and then
 * calls initViews. The nested builder starts the screen for a result.
 */
package com.cyrevo.smartscale.view.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.SlipButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddScaleAlarmActivity_ extends AddScaleAlarmBase implements HasViews, OnViewChangedListener
{
    /**
     * Declared so the activity satisfies HasViews; the lookup is the plain activity search of the
     * current content view.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    /**
     * Per-instance notifier holding the listeners registered during onCreate; notifyViewChanged on
     * it reaches onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder)
    {
        // Each lookup returns null when the layout lacks that id; the two click bindings below
        // check for that, but initViews dereferences these fields, so the layout must provide all
        // of them.
        slipButton = (SlipButton)finder.findViewById(R.id.slipbutton);
        markText = (TextView)finder.findViewById(R.id.mark);
        title = (TextView)finder.findViewById(R.id.tv_top_bar_title);
        rightText = (TextView)finder.findViewById(R.id.tv_top_right);
        rightIcon = (ImageView)finder.findViewById(R.id.iv_top_right);
        hourPicker = (AlarmTimePicker)finder.findViewById(R.id.hourpicker);
        minutePicker = (AlarmTimePicker)finder.findViewById(R.id.minuteicker);
        if(rightText != null)
            rightText.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					AddScaleAlarmActivity_.this.saveAlarm();
				}
			});
        View view = finder.findViewById(R.id.iv_top_left);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					AddScaleAlarmActivity_.this.finish();
				}
			});
        // Runs last because initViews reads the fields just bound.
        initViews();
    }

    public static AddScaleAlarmIntentBuilder createIntentBuilder(Context context)
    {
        return new AddScaleAlarmIntentBuilder(context);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previous current notifier; it is put back after
        // super.onCreate so later registrations from other screens do not land in this one.
        OnViewChangedNotifier remenber = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(remenber);
        setContentView(R.layout.hs_add_scale_alarm_activity);
    }

    @Override
    public final boolean onKeyDown(int keycode, KeyEvent event)
    {
    	if(SdkVersionHelper.getSdkInt() < 5 && keycode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keycode, event);
    }

    @Override
    public final void setContentView(int i)
    {
        // Notifying after super means the views exist before binding; a second setContentView call
        // would bind again and rerun initViews.
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    public static final class AddScaleAlarmIntentBuilder extends ActivityIntentBuilder<AddScaleAlarmIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public final void startForResult(int i)
        {
            // Launches from the most specific owner so the result returns there: support fragment,
            // then framework fragment, then an Activity context; a plain Context cannot receive a
            // result, so the screen is started normally and the request code is dropped.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
        }

        public AddScaleAlarmIntentBuilder(Context context)
        {
            super(context, AddScaleAlarmActivity_.class);
        }
    }

}
