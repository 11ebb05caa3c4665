/*
 * Turns sparse per-day values into a dense, date-ordered array, with each day of a range preset to
 * 0.0.
 */
package com.cyrevo.smartscale.view.history.trend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 日期序列
 */
public final class DailySeries {


	private Map<String, Double> values;
	private SimpleDateFormat dateFormat;

	private DailySeries() {
		// TreeMap sorts the zero-padded yyyy-MM-dd keys as strings, which is also date order.
		values = new TreeMap<>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	public DailySeries(Date start, Date end) {
		this();
		// Empty unless start is before end; the loop steps one day at a time while start is not
		// after end, so Monday to the Sunday at the same time of day gives seven keys.
		if (start.before(end)) {
			Calendar calendar = Calendar.getInstance();
			do {
				values.put(dateFormat.format(start), 0.0);
				calendar.setTime(start);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				start = calendar.getTime();
			} while (!start.after(end));
		}
	}

	public void addValue(String date, Double value){
		values.put(date, value);
	}

	public double[] toArray() {
		double[] result = new double[values.size()];
		int i = 0;
		for (String date : values.keySet()) {
			result[i] = values.get(date);
			i++;
		}
		return result;
	}

}
