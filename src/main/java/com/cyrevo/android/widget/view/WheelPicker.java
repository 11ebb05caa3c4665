/*
 * Base for horizontal wheel pickers. The constructor reads the WheelPicker styled attributes into
 * protected fields, which subclasses use to build their wheels and labels in init. dispatchDraw
 * draws the children and then the subclass's selection outline over them. currentValue is clamped
 * into minValue..maxValue before any subclass code runs.
 */
package com.cyrevo.android.widget.view;

import com.cyrevo.smartscale.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public abstract class WheelPicker extends LinearLayout {

	/**
	 * -1 marks colors and resources not set in XML. The constructor tests wheelBackground against
	 * it.
	 */
	protected int shadowStartColor = -1;
	protected int shadowMiddleColor = -1;
	protected int shadowEndColor = -1;

	protected int wheelForeground = -1;
	protected int wheelBackground = -1;
	protected int valueTextSize = 30;
	protected int titleTextSize = 15;
	protected int valueTextColor = Color.rgb(255, 255, 255);
	protected int currentItemBorderColor = -1;
	protected float currentItemBorderWidth = 2;

	/**
	 * Range and starting value for the wheel. Their meaning is up to each subclass, and all
	 * default to 0.
	 */
	protected int currentValue = 0;
	protected int minValue = 0;
	protected int maxValue = 0;
	protected Context context;

	public WheelPicker(Context context) {
		this(context, null);
	}

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
		int attrsCount = typedarray.getIndexCount();
		// Only attributes present in the XML are visited, so absent ones keep the field defaults
		// above.
		for (int i = 0; i < attrsCount; i++) {
			int attr = typedarray.getIndex(i);
			if (attr == R.styleable.WheelPicker_hsShadowColorStart) {
				// Color state lists are resolved once, against the drawable state at construction.
				shadowStartColor = typedarray.getColorStateList(attr).getColorForState(getDrawableState(), 0);
			} else if (attr == R.styleable.WheelPicker_hsShadowColorMiddle) {
				shadowMiddleColor = typedarray.getColorStateList(attr).getColorForState(getDrawableState(), 0);
			} else if (attr == R.styleable.WheelPicker_hsShadowColorEnd) {
				shadowEndColor = typedarray.getColorStateList(attr).getColorForState(getDrawableState(), 0);
			} else if (attr == R.styleable.WheelPicker_hsForeground) {
				wheelForeground = typedarray.getResourceId(attr, -1);
			} else if (attr == R.styleable.WheelPicker_hsBackground) {
				wheelBackground = typedarray.getResourceId(attr, -1);
			} else if (attr == R.styleable.WheelPicker_hsValueTextSize) {
				valueTextSize = typedarray.getDimensionPixelSize(attr, 30);
			} else if (attr == R.styleable.WheelPicker_hsTitleTextSize) {
				titleTextSize = typedarray.getDimensionPixelSize(attr, 15);
			} else if (attr == R.styleable.WheelPicker_hsValueTextColor) {
				valueTextColor = typedarray.getColorStateList(attr).getColorForState(getDrawableState(), 0);
			} else if (attr == R.styleable.WheelPicker_hsCurrentItemBorderColor) {
				currentItemBorderColor = typedarray.getColorStateList(attr).getColorForState(getDrawableState(), 0);
			} else if (attr == R.styleable.WheelPicker_hsCurrentItemBorderWidth) {
				currentItemBorderWidth = typedarray.getDimensionPixelSize(attr, 20);
			} else if (attr == R.styleable.WheelPicker_hsValueCurrent) {
				currentValue = typedarray.getInt(attr, 0);
			} else if (attr == R.styleable.WheelPicker_hsValueStart) {
				minValue = typedarray.getInt(attr, 0);
			} else if (attr == R.styleable.WheelPicker_hsValueEnd) {
				maxValue = typedarray.getInt(attr, 0);
			}
		}
		// The TypedArray must be recycled once read, and no attribute is read after this.
		typedarray.recycle();
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);
		if (wheelBackground != -1) {
			setBackgroundResource(wheelBackground);
		}

		// With minValue 10, maxValue 80 and currentValue 90, currentValue becomes 80.
		if (currentValue > maxValue) {
			currentValue = maxValue;
		} else if (currentValue < minValue) {
			currentValue = minValue;
		}
	}

	/**
	 * 初始化
	 */
	protected abstract void init();
	/**
	 * 绘制当前选的项目的边界
	 */
	protected abstract void drawSelection(Canvas canvas);

	@Override
	protected void dispatchDraw(@NonNull  Canvas canvas) {
		// The selection is drawn after the children, so it lies on top of the wheels.
		super.dispatchDraw(canvas);
		drawSelection(canvas);
	}
}
