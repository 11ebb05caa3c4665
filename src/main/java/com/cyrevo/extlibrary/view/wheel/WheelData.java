/*
 * Binds the year, month and day WheelViews of a layout. initDateTimePicker must run first: it
 * fills years 1990-2100 and months 1-12, then builds the day list for the chosen month. It
 * rebuilds that list whenever the year or month changes, and getTime reads the wheels back as a
 * date.
 */
package com.cyrevo.extlibrary.view.wheel;

import android.view.View;

import com.cyrevo.extlibrary.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮
 */
public class WheelData {
	private static final int START_YEAR = 1990, END_YEAR = 2100;
	public int screenheight;
	public WheelView wv_year;
	public WheelView wv_month;
	public WheelView wv_day;

	public WheelData(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
	}

	/** @param month 0-11 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setLabel("年");
		// Items are offsets from 1990, so 2024 is item 34.
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		updateDays();
		// The day is 1-based and the item 0-based. updateDays must come first, since
		// setCurrentItem does nothing without an adapter.
		wv_day.setCurrentItem(day - 1);
		WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.setOnWheelChangedListener(listener);
		wv_month.setOnWheelChangedListener(listener);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Month items 0-11 match Calendar's months, so item 1 in 2024 gives 29 days.
		c.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		wv_day.setAdapter(new NumericWheelAdapter(1, days));
	}

	/** @return yyyy-MM-dd */
	public String getTime() {
		return String.format("%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}
}
