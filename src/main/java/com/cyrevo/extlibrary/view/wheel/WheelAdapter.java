/*
 * Supplies a wheel's item count and each item's display text.
 */
package com.cyrevo.extlibrary.view.wheel;

/**
 * 滚轮的数据
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
