/*
 * Number picker whose EditText children are drawn in black at text size 20; every addView overload
 * styles the child right after adding it, so any text field the picker adds to itself gets the
 * style.
 */
package com.cyrevo.smartscale.view.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.cyrevo.smartscale.R;

public class AlarmTimePicker extends NumberPicker
{

	public AlarmTimePicker(Context context)
	{
		super(context);
	}

	public AlarmTimePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AlarmTimePicker(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
    /**
     * Only EditText children change; other children are left as added.
     */
    private void styleEditText(View view) 
    {
        if (view instanceof EditText) 
        {
            ((EditText) view).setTextColor(getResources().getColor(R.color.hs_black));
            ((EditText) view).setTextSize(20);
        }
    }
    @Override
    public void addView(View child)
    {
        // Styling follows super so the child is already attached; restyling is harmless if one
        // overload reaches another.
        super.addView(child);
        styleEditText(child);
    }
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) 
    {
        super.addView(child, index, params);
        styleEditText(child);
    }
    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        styleEditText(child);
    }
}
