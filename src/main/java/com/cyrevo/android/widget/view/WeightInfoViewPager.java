/*
 * A ViewPager that leaves a touch alone when it starts inside any view in excludedViews, and
 * leaves every touch alone when flipping is disabled. Otherwise it intercepts as ViewPager does.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WeightInfoViewPager extends ViewPager {

	private boolean swipeLocked = false;
	private boolean flippingEnabled = true;
	public List<View> excludedViews = new ArrayList<View>();

	public WeightInfoViewPager(Context context) {
		super(context);
	}

	public WeightInfoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// getActionIndex returns a pointer index, not an action, so the coordinates tested belong
		// to the pointer behind this event.
		final int action = MotionEventCompat.getActionIndex(ev);
		final float x = MotionEventCompat.getX(ev , action);
		final float y = MotionEventCompat.getY(ev , action);
		if (flippingEnabled) {
			if (!checkExcludedView((int) x, (int) y)) {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionIndex(ev);
		final float x = MotionEventCompat.getX(ev , action);
		final float y = MotionEventCompat.getY(ev , action);
		return super.onTouchEvent(ev);
	}

	/**
	 * Left and top edges are inclusive and right and bottom edges exclusive, compared against each
	 * view's layout position in its parent. Null entries are skipped.
	 */
	private boolean checkExcludedView(int touchedX, int touchedY) {
		for (View view : excludedViews) {
			boolean touchTarget = false;
			if (view == null) {
				continue;
			}
			if (touchedX >= view.getLeft() && touchedX < view.getRight()) {
				if (touchedY >= view.getTop() && touchedY < view.getBottom()) {
					touchTarget = true;
				}
			}
			if (touchTarget) {
				return touchTarget;
			}
		}
		return false;
	}
	
	/**
	 * With flipping off, onInterceptTouchEvent returns false for every event, so the pager never
	 * takes a gesture from its children.
	 */
	public void setFlippingEnable(boolean enable) {
		flippingEnabled = enable;
	}
}
