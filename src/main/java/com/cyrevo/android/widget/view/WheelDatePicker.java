/*
 * Builds a year-month-day picker as one row: a century label, a wheel with the year's last two
 * digits, a label, the month wheel, a label and the day wheel. The year range is minValue to
 * maxValue years back from the current year. The year and month wheels notify dayUpdateListener,
 * which rebuilds the day wheel for the chosen month's length. The year wheel also keeps the
 * century label in step. Values map to item offsets: year from firstYear, month and day from 1.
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

import java.util.Calendar;

public class WheelDatePicker extends WheelPicker {

	private TextView centuryLabel;
	private WheelView2 dayWheel;
	private WheelView2 monthWheel;
	private WheelView2 yearWheel;

	/**
	 * Earliest selectable year. Year item i stands for firstYear + i, which getYear, setDate and
	 * YearAdapter all rely on.
	 */
	private int firstYear;

	private StyledWheelAdapter yearAdapter;
	private StyledWheelAdapter dayAdapter, monthAdapter;

	private OnWheelChangedListener dayUpdateListener = new OnWheelChangedListener() {
		@Override
		public final void onChanged() {
			WheelDatePicker.this.updateDays();
		}
	};

	private OnWheelChangedListener centuryUpdateListener = new OnWheelChangedListener() {
		@Override
		public final void onChanged() {
			// Integer division keeps the leading digits, so year 1987 gives "19". The text is only
			// reset when it differs.
			String century = String.format("%s", WheelDatePicker.this.getYear() / 100);
			if (!century.equals(WheelDatePicker.this.centuryLabel.getText())) WheelDatePicker.this.centuryLabel.setText(century);
		}
	};

	public WheelDatePicker(Context context) {
		this(context, null);
	}

	public WheelDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init runs here rather than in WheelPicker's constructor. By then the base has read and
		// clamped the attributes and this class's listener fields exist.
		init();
	}

	/**
	 * Label height is the bounds height of the label's first character measured at the value text
	 * size, and the text sits at the bottom. The label therefore lines up with the bottom of the wheel
	 * digits even though it uses the smaller title size. The label must not be empty.
	 */
	private void addLabel(String label) {
		TextView labelText = new TextView(context);
		labelText.setTextColor(valueTextColor);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		labelText.setText(label);
		labelText.setGravity(Gravity.BOTTOM);

		Paint paint = new Paint();
		paint.setTextSize(valueTextSize);
		Rect bound = new Rect();
		paint.getTextBounds(label, 0, 1, bound);
		addView(labelText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bound.height()));
	}

	/**
	 * Month wheel item 0 is January, which matches Calendar's 0-based MONTH.
	 */
	private void updateDays() {
		Calendar cal = Calendar.getInstance();
		// start from the first day so a short month doesn't roll over into the next one
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, getYear());
		cal.set(Calendar.MONTH, monthWheel.getCurrentItem());

		// getActualMaximum gives the length of the chosen month, such as 29 for February in a leap
		// year.
		int limit = cal.getActualMaximum(Calendar.DATE);
		this.dayAdapter = new StyledWheelAdapter(this.context, 1, limit);
		this.dayAdapter.textSize = valueTextSize;
		this.dayAdapter.textColor = valueTextColor;
		this.dayWheel.setViewAdapter(this.dayAdapter);
		// Keeps the selected day where possible but clamps it to the new length. Day 31 becomes 30
		// when moving to a 30-day month, with animation.
		int day = Math.min(limit, this.dayWheel.getCurrentItem() + 1);
		this.dayWheel.setCurrentItem(day - 1, true);
	}
	
	@Override
	protected final void init() {
		centuryLabel = new TextView(context);
		centuryLabel.setTextColor(this.valueTextColor);
		centuryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		centuryLabel.setText("19");
		centuryLabel.setIncludeFontPadding(false);

		addView(centuryLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Values count years back from now. If this year is Y, maxValue is 80, minValue is 10 and
		// currentValue is 30, the range is Y-80 to Y-10 and the initial item is 50, which is year
		// Y-30.
		firstYear = year - maxValue;
		int lastYear = year - minValue;
		int currentYear = maxValue - currentValue;
		yearWheel = new WheelView2(context);
		yearWheel.setShadowColor(shadowStartColor, shadowMiddleColor, shadowEndColor);
		yearWheel.setWheelBackground(wheelBackground);
		yearWheel.setWheelForeground(wheelForeground);
		yearAdapter = new YearAdapter(context, firstYear, lastYear);
		yearAdapter.textSize = valueTextSize;
		yearAdapter.textColor = this.valueTextColor;
		yearWheel.setViewAdapter(yearAdapter);

		addView(yearWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		yearWheel.setCurrentItem(currentYear);
		// Called directly so the label shows the initial year's century, because the listener is
		// only attached below.
		centuryUpdateListener.onChanged();
		// Both year listeners are attached after the initial selection. The day wheel is first
		// filled by the updateDays call at the end of init.
		yearWheel.addChangingListener(dayUpdateListener);
		yearWheel.addChangingListener(centuryUpdateListener);

		addLabel("\u5e74");

		monthWheel = new WheelView2(context);
		monthWheel.setShadowColor(shadowStartColor, shadowMiddleColor, shadowEndColor);
		monthWheel.setWheelBackground(wheelBackground);
		monthWheel.setWheelForeground(wheelForeground);
		monthAdapter = new StyledWheelAdapter(context, 1, 12);
		monthAdapter.textSize = valueTextSize;
		monthAdapter.textColor = this.valueTextColor;
		monthWheel.setViewAdapter(monthAdapter);
		addView(monthWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		monthWheel.addChangingListener(dayUpdateListener);

		addLabel("\u6708");

		dayWheel = new WheelView2(context);
		dayWheel.setShadowColor(shadowStartColor, shadowMiddleColor, shadowEndColor);
		dayWheel.setWheelBackground(wheelBackground);
		dayWheel.setWheelForeground(wheelForeground);
		addView(dayWheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Creates the first day adapter. The day wheel has none before this, and setDate relies on
		// dayAdapter existing.
		updateDays();
	}

	public final void setDate(int year, int month, int day) {
		if (year > yearAdapter.maxValue) {
			year = yearAdapter.maxValue;

		} else if (year < yearAdapter.minValue) {
			  year = yearAdapter.minValue;
		}

		yearWheel.setCurrentItem(year - firstYear, false);

		if (month > monthAdapter.maxValue) {
			month = monthAdapter.maxValue;

		} else if (month < monthAdapter.minValue) {
			month = monthAdapter.minValue;
		}

		monthWheel.setCurrentItem(month - 1, false);
		// Rebuilds the day range for the new month before the day is clamped, so setDate(year, 2,
		// 31) lands on 28 or 29.
		updateDays();

		if (day > dayAdapter.maxValue) {
			day = dayAdapter.maxValue;

		} else if (day < dayAdapter.minValue) {
			day = dayAdapter.minValue;
		}

		dayWheel.setCurrentItem(day - 1, false);
	}

	/**
	 * Draw the currently selected item's border
	 */
	@Override
	protected final void drawSelection(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(currentItemBorderWidth);
		paint.setColor(currentItemBorderColor);
		paint.setStyle(Paint.Style.STROKE);

		float height = yearWheel.getItemHeight();
		RectF rect = new RectF();
		// The outline runs from the century label to the day wheel and is widened by half an item
		// height on each side. The rounded ends, with radius half the height, therefore sit
		// outside the digits. Both edges are also shifted right by half the stroke width.
		rect.left = centuryLabel.getLeft() - height / 2 + currentItemBorderWidth / 2;
		rect.top = (getHeight() - height) / 2;
		rect.right = dayWheel.getRight() + height / 2 + currentItemBorderWidth / 2;
		rect.bottom = (getHeight() + height) / 2;
		canvas.drawRoundRect(rect, height / 2, height / 2, paint);
	}

	public int getDay() {
		return 1 + this.dayWheel.getCurrentItem();
	}

	public int getMonth() {
		return 1 + this.monthWheel.getCurrentItem();
	}

	public int getYear() {
		return firstYear + this.yearWheel.getCurrentItem();
	}

	private final class YearAdapter extends StyledWheelAdapter {

		@Override
		public final CharSequence getItemText(int itemNumber) {
			// Shows only the last two digits, so 1987 appears as "87" and the century label
			// supplies the rest.
			return String.format("%02d", (firstYear + itemNumber) % 100);
		}

		public YearAdapter(Context sContext, int sMinValue, int sMaxValue) {
			super(sContext, sMinValue, sMaxValue);
		}
	}
	
	private class StyledWheelAdapter extends WheelAdapterBase {

		@Override
		protected final void configureTextView(TextView view) {
			super.configureTextView(view);
			WidgetUtils.adjustViews(view);
			// Applied after the base setup and adjustViews, so item text always ends up at
			// valueTextSize without font padding, matching the labels.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, WheelDatePicker.this.valueTextSize);
			view.setIncludeFontPadding(false);
		}

		public StyledWheelAdapter(Context context, int min, int max) {
			super(context, min, max);
		}
	}
}
