package com.cyrevo.android.widget.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a wheel: the whole numbers from minValue to maxValue, one TextView each.
 */
public class WheelAdapterBase {

    public int minValue;
    public int maxValue;
    /** text size in pixels */
    public int textSize = 24;
    public int textColor = Color.DKGRAY;

    protected final Context context;

    public WheelAdapterBase(Context context, int min, int max) {
        this.context = context;
        this.minValue = min;
        this.maxValue = max;
    }

    /**
     * 10 to 20 gives 11 items.
     */
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    /**
     * The view showing item index; convertView is reused when given.
     */
    public TextView getItem(int index, TextView convertView) {
        TextView view = convertView;
        if (view == null) {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }
}
