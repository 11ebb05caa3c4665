/*
 * Maps an angle in degrees and a radius to a point on a circle, with each coordinate shifted by an
 * offset such as the center.
 */
package com.cyrevo.android.widget.view;

/**
 * 计算点的坐标
 */
public final class CircleUtils {

	/**
	 * x=r·cosθ+offset
	 */
	public static float circleX(float angle, float radius, float offset) {
		return (float) (radius * Math.cos(Math.toRadians(angle))) + offset;
	}

	/**
	 * y=r·sinθ+offset
	 */
	public static float circleY(float angle, float radius, float offset) {
		return (float) (radius * Math.sin(Math.toRadians(angle))) + offset;
	}
}
