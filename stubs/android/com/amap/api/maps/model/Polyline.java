// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap SDK's Polyline: a line added to the map, fixed at the points it had then. */
public final class Polyline {
	private final List<LatLng> points;
	private final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
		this.points = new ArrayList<LatLng>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public PolylineOptions getOptions() {
		return options;
	}
}
