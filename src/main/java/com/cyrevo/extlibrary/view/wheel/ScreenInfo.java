/*
 * Reads the activity's default display metrics once, at construction, so the width and height in
 * pixels stay as they were then.
 */
package com.cyrevo.extlibrary.view.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
