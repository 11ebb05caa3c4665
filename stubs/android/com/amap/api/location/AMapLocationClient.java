// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient (not runnable here): while started it
 * asks Android's LocationManager for satellite and network fixes at the option's interval and
 * hands each one on as an {@link AMapLocation}; without the location permission it hands on an
 * error instead.
 */
public class AMapLocationClient {
	private final LocationManager locationManager;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final LocationListener fixes = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (started) {
			return;
		}
		try {
			for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, fixes, Looper.getMainLooper());
			}
			started = true;
		} catch (SecurityException e) {
			locationManager.removeUpdates(fixes);
			if (listener != null) {
				AMapLocation error = new AMapLocation("lbs");
				error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
				error.setErrorInfo("缺少定位权限");
				listener.onLocationChanged(error);
			}
		}
	}

	public void stopLocation() {
		started = false;
		locationManager.removeUpdates(fixes);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
