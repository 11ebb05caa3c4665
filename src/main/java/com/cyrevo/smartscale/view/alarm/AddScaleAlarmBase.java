/*
 * Backs the alarm editor: initViews limits the pickers to 0-23 and 0-59 with two-digit labels and
 * fills the screen from the model in the data extra, or from a new model at 09:30 that is enabled.
 * saveAlarm copies the views into that model and returns it to the caller under the model key
 * before finishing.
 */
package com.cyrevo.smartscale.view.alarm;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.view.SlipButton;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class AddScaleAlarmBase extends BaseActivity implements android.widget.NumberPicker.Formatter
{

    protected TextView title;
    protected TextView rightText;
    protected ImageView rightIcon;
    protected AlarmTimePicker hourPicker;
    protected AlarmTimePicker minutePicker;
    protected SlipButton slipButton;
    protected TextView markText;
    
    /**
     * Follows the switch; it reaches the model only when saveAlarm runs.
     */
    private boolean enabled = false;
    /**
     * Edited model; an existing one keeps its id so the list replaces it, while a new one has id 0
     * and is appended.
     */
    private AlarmModel alarm;

	@Override
	protected final boolean onBackKeyPressed()
	{
		return false;
	}

	protected final void initViews()
	{
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("保存");
		title.setText("添加提醒");
        hourPicker.setFormatter(this);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        minutePicker.setFormatter(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.getValue();
        alarm = (AlarmModel)getIntent().getSerializableExtra("data");
        //如果alarm对象存在，就设置刷新信息
        if(alarm!=null)
        {
        	hourPicker.setValue(alarm.hour);      	
        	minutePicker.setValue(alarm.minute);
        	slipButton.setCheck(alarm.enabled);
        	markText.setText(alarm.advice);
        	enabled = alarm.enabled;
        }
        else
        {
        	alarm = new AlarmModel();
    		hourPicker.setValue(9);
    		minutePicker.setValue(30);
    		slipButton.setCheck(true);
    		enabled = true;
        }        
        slipButton.setOnCheckChangeListener(new SlipButton.OnCheckChangeListener() {
			
			@Override
			public void onCheckChanged(boolean checkState)
			{
				enabled = checkState;				
			}
		});
	}

	//将要保存的闹钟alarm信息保存起来
	protected final void saveAlarm()
	{
		Log.i("click","11111111111+");
		alarm.hour = hourPicker.getValue();
		alarm.minute=minutePicker.getValue();
		alarm.advice=markText.getText()+"";
		alarm.pending=false;
		// Display form, e.g. hour 9 and minute 5 give 09:05.
		alarm.time=format(hourPicker.getValue())+":"+format(minutePicker.getValue());
		alarm.enabled=enabled;
		Intent data=new Intent();			
		data.putExtra("model", alarm);
		// The list checks only the request code and that data is present, not this result code.
		setResult(1,data);
		finish();
	}
	//将时或分补成两位的字符串
	@Override
	public String format(int value)
	{
		// Pads values below 10 with one zero: 7 becomes 07, 12 stays 12.
		String tmpStr = String.valueOf(value);  
		if(value <10)
		{  
		tmpStr = "0" + tmpStr;  
		}  
		return tmpStr;  
	}
}
