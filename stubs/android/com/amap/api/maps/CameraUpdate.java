// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the AMap SDK's CameraUpdate: a zoom level or a region to fit. */
public final class CameraUpdate {
	final float zoom;
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(float zoom, LatLngBounds bounds, int padding) {
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}
}
