/*
 * Shows a height picker as one row: a hundreds label, an "m" label, a wheel with the last two
 * digits of each value from minValue to maxValue, and a "cm" label. Item i stands for minValue +
 * i. ValueChangeListener rewrites the hundreds label whenever the wheel moves. drawSelection
 * outlines the row from the hundreds label to the unit label.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.android.widget.wheel.OnWheelChangedListener;
import com.cyrevo.android.widget.wheel.WheelView2;
import com.cyrevo.android.widget.wheel.adapter.WheelAdapterBase;

public class WheelHeightPicker extends WheelPicker {

	private HeightAdapter heightAdapter;
	private WheelView2 heightWheel;
	private TextView hundredsLabel;
	private TextView unitLabel;

	public WheelHeightPicker(Context context) {
		this(context, null);
	}

	public WheelHeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Sizes the label to the height of the digit "1" at the value text size and puts its text at
	 * the bottom. The smaller label text therefore lines up with the bottom of the digits. The
	 * label is returned so init can keep the unit label for drawSelection.
	 */
	private TextView addLabel(String label) {
		TextView labelText = new TextView(context);
		labelText.setTextColor(this.valueTextColor);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		labelText.setText(label);
		labelText.setGravity(Gravity.BOTTOM);
		labelText.setIncludeFontPadding(false);

		Paint paint = new Paint();
		paint.setTextSize(valueTextSize);
		Rect bound = new Rect();
		paint.getTextBounds("1", 0, 1, bound);
		addView(labelText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bound.height()));
		return labelText;
	}
	
	@Override
	protected final void init() {
		hundredsLabel = new TextView(context);
		hundredsLabel.setTextColor(this.valueTextColor);
		hundredsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		// Starts as "1". ValueChangeListener replaces it with the selected value divided by 100.
		hundredsLabel.setText("1");
		hundredsLabel.setIncludeFontPadding(false);

		addView(hundredsLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		addLabel("m");
		heightWheel = new WheelView2(context);
		heightWheel.setShadowColor(shadowStartColor, shadowMiddleColor, shadowEndColor);
		heightWheel.setWheelBackground(wheelBackground);
		heightWheel.setWheelForeground(wheelForeground);
		addView(heightWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		heightAdapter = new HeightAdapter(context, minValue, maxValue);
		heightAdapter.textSize = valueTextSize;
		heightAdapter.textColor = this.valueTextColor;
		heightWheel.addChangingListener(new ValueChangeListener());
		heightWheel.setViewAdapter(this.heightAdapter);
		// With minValue 100 and currentValue 170, the wheel starts on item 70.
		heightWheel.setCurrentItem(currentValue - minValue);

		unitLabel = addLabel("cm");
	}

	@Override
	protected final void drawSelection(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(currentItemBorderWidth);
		paint.setColor(currentItemBorderColor);
		paint.setStyle(Paint.Style.STROKE);

		float height = heightWheel.getItemHeight();
		RectF rect = new RectF();
		rect.left = hundredsLabel.getLeft() - height / 2 + currentItemBorderWidth / 2;
		rect.top = (getHeight() - height) / 2;
		// The right edge comes from the unit label, which is why addLabel returns it.
		rect.right = unitLabel.getRight() + height / 2 + currentItemBorderWidth / 2;
		rect.bottom = (getHeight() + height) / 2;
		canvas.drawRoundRect(rect, height / 2, height / 2, paint);
	}

	public int getCurrentHeight() {
		return minValue + heightWheel.getCurrentItem();
	}

	/**
	 * Clamps the height to minValue..maxValue, stores it as currentValue and moves the wheel
	 * without animation.
	 */
	public void setCurrentHeight(int height) {
		if (height < minValue) {
			height = minValue;
		} else if (height > maxValue) {
			height = maxValue;
		}
		currentValue = height;
		heightWheel.setCurrentItem(currentValue - minValue, false);
	}

	private final class HeightAdapter extends WheelAdapterBase {

		@Override
		public final CharSequence getItemText(int itemNumber) {
			// A value of 175 shows as "75", and the hundreds label holds the 1.
			return String.format("%02d", (WheelHeightPicker.this.minValue + itemNumber) % 100);
		}

		@Override
		protected final void configureTextView(TextView view) {
			super.configureTextView(view);
			WidgetUtils.adjustViews(view);
			// Set after the base setup and adjustViews, so items always use valueTextSize without
			// font padding.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, WheelHeightPicker.this.valueTextSize);
			view.setIncludeFontPadding(false);
		}

		public HeightAdapter(Context context, int min, int max) {
			super(context, min, max);
		}
	}

	private final class ValueChangeListener implements OnWheelChangedListener {

		@Override
		public final void onChanged() {
			// Integer division gives the hundreds digit, 1 for 175. setText runs only when that
			// digit changes.
			String hundreds = String.format("%s", getCurrentHeight() / 100);
			if (!hundreds.equals(hundredsLabel.getText())) {
				hundredsLabel.setText(hundreds);
			}
		}
		
		private ValueChangeListener(){
		}
	}
}
