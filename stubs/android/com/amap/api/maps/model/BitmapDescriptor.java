// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's BitmapDescriptor: names the drawable a marker or my-location dot is drawn with. */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The drawable resource id, resolved by the MapView stand-in with its own context. */
	public int getResourceId() {
		return resourceId;
	}
}
