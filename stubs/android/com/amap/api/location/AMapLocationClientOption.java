// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.location;

/** Stand-in for the AMap location SDK's AMapLocationClientOption (called members only). */
public class AMapLocationClientOption {
	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	/** High accuracy: satellite and network fixes both. */
	public enum AMapLocationMode {
		Hight_Accuracy
	}
}
