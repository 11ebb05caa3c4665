/*
 * Runs the alarm list screen over ScaleAlarmBase with the same binding sequence: onCreate routes
 * listener registration into this instance's notifier, loads the list layout, and that
 * setContentView call triggers onViewChanged. onViewChanged binds the title, list, notice text and
 * top-right icon, makes the top-left icon finish the screen, makes the top-right icon open the add
 * screen for a result, and then calls initViews.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScaleAlarmActivity_ extends ScaleAlarmBase implements HasViews, OnViewChangedListener
{
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    /**
     * Collects the listeners registered while super.onCreate runs.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        // initViews calls methods on all four fields, so the layout must contain each id even
        // though only the click bindings check for null.
        title = (TextView)viewfinder.findViewById(R.id.tv_top_bar_title);
        alarmList = (ListView)viewfinder.findViewById(R.id.list_view);
        notice = (TextView)viewfinder.findViewById(R.id.notice);
        rightIcon = (ImageView)viewfinder.findViewById(R.id.iv_top_right);
        
        View view = viewfinder.findViewById(R.id.iv_top_left);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					ScaleAlarmActivity_.this.finish();
				}
			});
        
        if(rightIcon != null)
        	rightIcon.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				
				// Request code 1 is the one onActivityResult accepts; the editor starts without a
				// data extra, so it builds a new model with id 0 and the list appends it.
				AddScaleAlarmActivity_.createIntentBuilder(ScaleAlarmActivity_.this).startForResult(1);
			}
		});
        initViews();
    }

    public static ScaleAlarmIntentBuilder createIntentBuilder(Context context)
    {
        return new ScaleAlarmIntentBuilder(context);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Swapped in only for super.onCreate and restored afterwards; the field keeps the notifier
        // for setContentView.
        OnViewChangedNotifier remenber = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(remenber);
        setContentView(R.layout.hs_scale_alarm_activity);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i)
    {
        // Binding follows super so the views are already inflated when onViewChanged looks them
        // up.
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

    public static final class ScaleAlarmIntentBuilder extends ActivityIntentBuilder<ScaleAlarmIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public final void startForResult(int i)
        {
            // The order picks where the result is delivered; with only a Context that is not an
            // Activity, the screen starts without a result.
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

        /**
         * Every builder targets ScaleAlarmActivity_ from the given context.
         */
        public ScaleAlarmIntentBuilder(Context context)
        {
            super(context, ScaleAlarmActivity_.class);
        }
    }

}
