// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap SDK's PolylineOptions: the points of a line, its width and colour(s). */
public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private List<Integer> colorValues;
	private float width = 10f;
	private int color = 0xFF000000;
	private boolean useGradient;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> list) {
		for (LatLng point : list) {
			points.add(point);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/** One colour per point. */
	public PolylineOptions colorValues(List<Integer> colors) {
		colorValues = colors;
		return this;
	}

	public PolylineOptions useGradient(boolean useGradient) {
		this.useGradient = useGradient;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public List<Integer> getColorValues() {
		return colorValues;
	}

	public boolean isUseGradient() {
		return useGradient;
	}
}
