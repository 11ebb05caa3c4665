// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's AMap (its map core is native and can't run here): keeps the lines,
 * markers, camera and my-location layer of one {@link MapView}, which draws them plainly.
 */
public final class AMap {
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Polyline> polylines = new ArrayList<Polyline>();
	final List<Marker> markers = new ArrayList<Marker>();
	MyLocationStyle myLocationStyle = new MyLocationStyle();
	Location myLocation;
	private int myLocationType;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean activated;

	float zoom = 10;
	LatLng center;
	LatLngBounds fitBounds;
	int fitPadding;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			if (myLocationType == LOCATION_TYPE_MAP_FOLLOW) {
				center = new LatLng(location.getLatitude(), location.getLongitude());
				fitBounds = null;
			}
			view.invalidate();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setLocationSource(LocationSource source) {
		setActivated(false);
		locationSource = source;
		setActivated(myLocationEnabled);
	}

	/** Turns the my-location layer on or off; on, the location source is activated. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		setActivated(enabled);
	}

	void setActivated(boolean on) {
		if (locationSource == null || activated == on) {
			return;
		}
		activated = on;
		if (on) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public void moveCamera(CameraUpdate update) {
		if (update.bounds != null) {
			fitBounds = update.bounds;
			fitPadding = update.padding;
			center = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
					(update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
		} else {
			zoom = update.zoom;
			fitBounds = null;
		}
		view.invalidate();
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		view.invalidate();
		return polyline;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** Removes every line and marker (the my-location dot stays). */
	public void clear() {
		polylines.clear();
		markers.clear();
		view.invalidate();
	}
}
