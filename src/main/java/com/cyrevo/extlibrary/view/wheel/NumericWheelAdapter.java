/*
 * Lists the integers from min to max inclusive as text; 1..12 gives 12 items, index 0 is "1", and
 * any index out of range yields null.
 */
package com.cyrevo.extlibrary.view.wheel;

/**
 * min 到 max 的数字
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
	}
}
