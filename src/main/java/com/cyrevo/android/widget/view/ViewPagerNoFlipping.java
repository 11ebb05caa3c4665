package com.cyrevo.android.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only through setCurrentItem: swipes are left to the children.
 */
public class ViewPagerNoFlipping extends ViewPager {

	public ViewPagerNoFlipping(Context context) {
		super(context);
	}

	public ViewPagerNoFlipping(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
