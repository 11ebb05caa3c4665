// Stand-in for the AMap SDK (a native map renderer and location service, not runnable here); see the class comment.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Stand-in for the AMap SDK's MapView (its renderer is native and can't run here): a plain view
 * that draws its {@link AMap}'s lines, markers and my-location dot on a blank ground, in a flat
 * projection around the camera's centre.
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty in this stub, as are onResume and onSaveInstanceState, whereas the SDK's MapView needs
	 * these lifecycle calls to create, resume and save its native map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** Ends the my-location layer, which deactivates the location source. */
	public void onDestroy() {
		// Only deactivates the location source in this stub; the SDK's onDestroy also releases the
		// native map.
		map.setActivated(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xFFEDEAE2);
		LatLng center = map.center;
		if (center == null && map.myLocation != null) {
			center = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
		} else if (center == null && !map.polylines.isEmpty() && !map.polylines.get(0).getPoints().isEmpty()) {
			center = map.polylines.get(0).getPoints().get(0);
		}
		if (center == null) {
			return;
		}
		double cos = Math.cos(Math.toRadians(center.latitude));
		// pixels per degree of latitude: from the zoom level, or what fits the bounds
		double ppd = 256 * Math.pow(2, map.zoom) / 360;
		if (map.fitBounds != null) {
			double dLat = map.fitBounds.northeast.latitude - map.fitBounds.southwest.latitude;
			double dLng = (map.fitBounds.northeast.longitude - map.fitBounds.southwest.longitude) * cos;
			double w = getWidth() - 2 * map.fitPadding, h = getHeight() - 2 * map.fitPadding;
			if (dLat > 0 || dLng > 0) {
				ppd = Math.min(dLng > 0 ? w / dLng : Double.MAX_VALUE, dLat > 0 ? h / dLat : Double.MAX_VALUE);
			}
		}
		float[] xy = new float[4];
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (Polyline line : map.polylines) {
			PolylineOptions options = line.getOptions();
			List<LatLng> points = line.getPoints();
			List<Integer> colors = options.getColorValues();
			paint.setStrokeWidth(options.getWidth());
			for (int i = 1; i < points.size(); i++) {
				project(points.get(i - 1), center, cos, ppd, xy, 0);
				project(points.get(i), center, cos, ppd, xy, 2);
				paint.setShader(null);
				if (colors != null && colors.size() >= points.size()) {
					paint.setColor(colors.get(i - 1));
					if (options.isUseGradient()) {
						paint.setShader(new LinearGradient(xy[0], xy[1], xy[2], xy[3], colors.get(i - 1), colors.get(i), Shader.TileMode.CLAMP));
					}
				} else {
					paint.setColor(options.getColor());
				}
				canvas.drawLine(xy[0], xy[1], xy[2], xy[3], paint);
			}
		}
		paint.setShader(null);
		for (Marker marker : map.markers) {
			project(marker.getPosition(), center, cos, ppd, xy, 0);
			drawIcon(canvas, marker.getOptions().getIcon(), xy[0], xy[1], marker.getOptions().getAnchorU(), marker.getOptions().getAnchorV());
		}
		if (map.myLocation != null) {
			project(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()), center, cos, ppd, xy, 0);
			drawIcon(canvas, map.myLocationStyle.getMyLocationIcon(), xy[0], xy[1], 0.5f, 0.5f);
		}
	}

	private void project(LatLng point, LatLng center, double cos, double ppd, float[] xy, int at) {
		xy[at] = (float) (getWidth() / 2.0 + (point.longitude - center.longitude) * cos * ppd);
		xy[at + 1] = (float) (getHeight() / 2.0 - (point.latitude - center.latitude) * ppd);
	}

	private void drawIcon(Canvas canvas, BitmapDescriptor icon, float x, float y, float u, float v) {
		Drawable drawable = icon != null ? getContext().getResources().getDrawable(icon.getResourceId()) : null;
		int size = Math.round(24 * getResources().getDisplayMetrics().density);
		if (drawable == null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(x, y, size / 2f, paint);
			paint.setStyle(Paint.Style.STROKE);
			return;
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
		int left = Math.round(x - u * w), top = Math.round(y - v * h);
		drawable.setBounds(left, top, left + w, top + h);
		drawable.draw(canvas);
	}
}
