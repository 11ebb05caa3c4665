// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.location;

/** Stand-in for the AMap location SDK's AMapLocationListener. */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
