/*
 * A workout screen that draws a GPS track on an AMap map while the user walks, runs or rides, and
 * then uploads the finished record. The Begin, Pause, Continue and Finish buttons switch
 * isLocationing and isSuspending and the chronometer. Each location fix goes through
 * onLocationChanged to changeUIData, which adds to the distance, the polyline and the per-point
 * lists. On Finish, packageData turns those lists into a GpsSportModel. uploadData caches it
 * through AccessTokenKeeper and hands it to an AddGpsSportThread. The thread's result comes back
 * to handleMessage on the main thread. onResume resends any record still cached from an earlier
 * failed or interrupted upload.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.api.response.AddGpsSportResponse;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.AddGpsSportThread;
import com.cyrevo.extlibrary.utils.AccessTokenKeeper;
import com.cyrevo.extlibrary.utils.StringUtils;
import com.cyrevo.extlibrary.view.TitleBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GpsSportActivity extends Activity implements Callback, OnClickListener, AMapLocationListener, LocationSource {
	private static final String TAG = "LocationActivity";
	/**
	 * Interval between location requests, in milliseconds, passed to the location client option in
	 * activate.
	 */
	public static final long INTERVAL = 5000;
	private Handler handler;
	
	/**
	 * Accumulated track length in whole meters, because each segment's float distance is truncated
	 * by the int compound assignment in changeUIData.
	 */
	private int totleDistance = 0; //定位的里程
	/**
	 * Sport type sent with the record, set by the popup: 1 walk, 2 run, 3 riding.
	 */
	private int type = 1;

	private TitleBar location_titlebar;
	private TextView begin_sport_btn, suspend_sport_btn, continue_sport_btn, complete_sport_btn, distance_value, pace_value, speed_value, average_pace_value;
	private ImageView sport_model;
	private RelativeLayout complete_layout;
	
	private Chronometer chronometer;
	/**
	 * True while a workout is being recorded; only then do location fixes extend the track.
	 */
	private boolean isLocationing = false;
	/**
	 * True after Pause until Continue or Finish; it blocks leaving the screen together with
	 * isLocationing.
	 */
	private boolean isSuspending = false;
	private String stopTime; //运动停止时的时间
	private Date benginTime;
	private Date lastLocationTime;
	
	/**
	 * One entry per recorded point: longitude, latitude and the segment speed formatted with two
	 * decimals.
	 */
	private List<List<String>> locations = new ArrayList<List<String>>();
	/**
	 * Pace of each accepted segment, sorted in place by packageData to find the slowest and
	 * fastest.
	 */
	private List<Float> spaceList = new ArrayList<Float>();
	private List<Integer> cadenceList = new ArrayList<Integer>();
	/**
	 * US symbols keep a dot as the decimal separator whatever the device locale, and the pattern
	 * always gives two decimals, so 1.5 becomes "1.50".
	 */
	private DecimalFormat format = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
	private SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private Dialog dialog; 
	
	private AddGpsSportThread addThread; //上传运动记录线程
	private GpsSportModel pendingData; //等待上传的运动记录
	private boolean destroyed;
	
	private PopupWindow popupWindowShare; //运动类型选择
	private View popupWindowViewShare; //运动类型选择界面
	private Button confirmButton;

	/** 高德地图 */
	private MapView mapView;
	private AMap aMap;
	/**
	 * Holds the track's points; a fresh instance is made by clearData to start a new track.
	 */
	private PolylineOptions polylineOptions;
	/** 高德定位相关 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/** 显示定位错误信息 */
	private TextView mLocationErrText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A non-empty account_token extra replaces the shared Resource.uuid; otherwise any earlier
		// value stays.
		Intent intent = getIntent();
		if (intent != null) {
			String token = intent.getStringExtra("account_token");
			if (token != null && !"".equals(token)) {
				Resource.uuid = token;
			}
		}
		
		// The Handler is bound to this activity's Callback, so upload results are handled on the
		// main thread.
		handler = new Handler(this);
		
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.locationmodesource_activity);
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
		// onSaveInstanceState and onDestroy below.
		mapView.onCreate(savedInstanceState);
		/** 沉浸式状态栏 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		init();
	}
	
	/**
	 * 初始化UI控件和相关地图配置
	 */
	private void init() {
		// The null checks make init idempotent, so the map is set up and the polyline styled only
		// once.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		if (polylineOptions == null) {
			polylineOptions = new PolylineOptions();
			polylineOptions.width(20);
			polylineOptions.color(Color.RED);
		}

		mLocationErrText = (TextView)findViewById(R.id.location_errInfo_text);
		mLocationErrText.setVisibility(View.GONE);
		begin_sport_btn = (TextView) findViewById(R.id.begin_sport_btn);
		suspend_sport_btn = (TextView) findViewById(R.id.suspend_sport_btn);
		complete_sport_btn = (TextView) findViewById(R.id.complete_sport_btn);
		continue_sport_btn = (TextView) findViewById(R.id.continue_sport_btn);
		complete_layout = (RelativeLayout) findViewById(R.id.complete_layout);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		distance_value = (TextView) findViewById(R.id.distance_value);
		pace_value = (TextView) findViewById(R.id.pace_value);
		average_pace_value = (TextView) findViewById(R.id.average_pace_value);
		speed_value = (TextView) findViewById(R.id.speed_value);
		location_titlebar = (TitleBar) findViewById(R.id.location_titlebar);
		sport_model =  (ImageView) findViewById(R.id.sport_model);
		
		location_titlebar.setTextToCenterTextView("运动");
		location_titlebar.setClickListenerToLeftButton(this);
		location_titlebar.setClickListenerToRightButton(this);
		location_titlebar.setTextToRightButton("记录");
		begin_sport_btn.setOnClickListener(this);
		suspend_sport_btn.setOnClickListener(this);
		continue_sport_btn.setOnClickListener(this);
		complete_sport_btn.setOnClickListener(this);
		sport_model.setOnClickListener(this);
	}
	
    /**
     * 设置一些amap的属性
     */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
		aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		aMap.getUiSettings().setZoomControlsEnabled(false);
	}
	
	// methods from LocationSource
	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The listener is replaced on every call, but the location client is built only the first
		// time, or again after deactivate has set it to null.
		mListener = listener;
		if (mlocationClient == null) {
			// 初始化定位
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位回调监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位间隔,单位毫秒
			mLocationOption.setInterval(INTERVAL);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 此方法为每隔固定时间会发起一次定位请求，在合适时间调用stopLocation()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			mlocationClient.startLocation();

		}
	}

	
	/**
	 * Returns 0 for every distance, so each entry in cadenceList is 0.
	 */
	public int calculationCadence(float distance){
		
		return 0;
	}
	
	/**
	 * 根据位置信息改变UI
	 * @param location
	 */
	public void changeUIData(AMapLocation location) {
		
		// The first accepted fix becomes the start point; later fixes are measured from the last
		// stored point.
		List<LatLng> points = polylineOptions.getPoints();
		LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
		
		if (points != null && points.size() > 0) {
			
			float distance = AMapUtils.calculateLineDistance(points.get(points.size() - 1), currentPosition);
			
			// Fixes closer than 10 m to the last point are dropped as jitter; only the live pace
			// and speed fields are reset to zero.
			if (distance > 10) {
				totleDistance += distance;
				
				float pace = 0;
				if (location.getSpeed()== 0) {
					pace = 0;
				} else {
					// This equals 1000 / (60 × speed); a speed of 2.5 gives 0.4 × 100 / 6 = 6.67.
					pace = 1 / location.getSpeed()* 100 /6 ;
				}
				
				// Chronometer milliseconds divided by 60 and by meters gives minutes per
				// kilometer: 600000 ms over 1000 m gives 10000 / 1000 = 10.
				double avg_pace = (convertStringToMilliseconds(chronometer.getText().toString()) / 60.0 )/ totleDistance;
				
				// Multiplying by 3.6 turns the speed into km/h, so 2.5 becomes 9.00.
				double speed = location.getSpeed()* 36 / 10;
				distance_value.setText("" + format.format(totleDistance / 1000.0)); //千米
				pace_value.setText("" + format.format(pace)); //min/千米
				average_pace_value.setText("" + format.format(avg_pace)); //min/千米
				speed_value.setText("" + format.format(speed));
				 
				polylineOptions.add(currentPosition);
				
				spaceList.add(pace);
				cadenceList.add(calculationCadence(distance));
				
				List<String> info = new ArrayList<String>();
				info.add("" + location.getLongitude());
				info.add("" + location.getLatitude());
				
				
				// Hours since the previous stored point; 50 m covered in 20 s gives 0.05 km /
				// 0.00556 h = 9.00 for the third field.
				double rundTime = (Calendar.getInstance().getTime().getTime() - lastLocationTime.getTime()) / (1000.0 * 60 * 60);
				info.add(format.format(distance / 1000 / rundTime));
				locations.add(info);
				// Taken after the entry is stored, so the next segment's time starts from this
				// fix.
				lastLocationTime = Calendar.getInstance().getTime();
				
			} else {
				pace_value.setText("0.00");
				speed_value.setText("0.00");
			}
			
			Log.i(TAG, "坐标：" + StringUtils.join(polylineOptions.getPoints().toArray(), ","));
			Log.i(TAG, "距离：" + totleDistance);
			
		} else {
			// The first point has no previous one to measure from, so its segment speed is "0.00"
			// and only lastLocationTime is started.
			polylineOptions.add(currentPosition);
			
			List<String> info = new ArrayList<String>();
			info.add("" + location.getLongitude());
			info.add("" + location.getLatitude());
			info.add("0.00");
			locations.add(info);
			
			lastLocationTime = Calendar.getInstance().getTime();
		}
	}
	
	/**
	 * 复原数据
	 */
	public void clearData() {
		locations.clear();
		spaceList.clear();
		cadenceList.clear();
		totleDistance = 0;
		
		isLocationing = false;
		isSuspending = false;
		// Resetting the base to now makes the stopped chronometer show 00:00.
		chronometer.setBase(SystemClock.elapsedRealtime());
		
		distance_value.setText("0.00");
		pace_value.setText("0.00");
		average_pace_value.setText("0.00");
		speed_value.setText("0.00");
		
		// A new PolylineOptions drops the old points, and aMap.clear removes every polyline
		// already added by onLocationChanged.
		polylineOptions = new PolylineOptions();
		polylineOptions.width(20);
		polylineOptions.color(Color.RED);
		aMap.clear();
		
		controlView(View.VISIBLE, View.GONE, View.GONE);
		sport_model.setVisibility(View.VISIBLE);
		
		// Location keeps running after a reset so the map's position dot still moves; the track
		// grows only once Begin sets isLocationing.
		mlocationClient.startLocation();
	}

	/**
	 *  控制View的显示
	 * @param begin_sport_btn
	 * @param suspend_sport_btn
	 * @param complete_layout
	 */
	public void controlView(int begin_sport_btn, int suspend_sport_btn, int complete_layout) {
		// The three arguments are visibility constants for the Begin button, the Pause button and
		// the Continue/Finish layout, in that order.
		this.begin_sport_btn.setVisibility(begin_sport_btn);
		this.suspend_sport_btn.setVisibility(suspend_sport_btn);
		this.complete_layout.setVisibility(complete_layout);
	}

	/**
	 * 将chronometer的string转成毫秒
	 * @param chronometer
	 * @return
	 */
	public long convertStringToMilliseconds(String chronometer) {
		long millisecond = 0;
		int h = 0, m = 0, s = 0;
		// Accepts "MM:SS" or "H:MM:SS"; "1:02:03" gives 3600000 + 120000 + 3000 = 3723000. Text
		// that is not numeric throws NumberFormatException.
		String[] time = chronometer.split(":");
		if (time.length > 2) {
			h = Integer.parseInt(time[0]);
			m = Integer.parseInt(time[1]);
			s = Integer.parseInt(time[2]);
		} else {
			m = Integer.parseInt(time[0]);
			s = Integer.parseInt(time[1]);
		}
		millisecond = h * 60 * 60 * 1000 + m * 60 * 1000 + s * 1000;
		return millisecond;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Called by the map when its location layer is turned off; the client is released here and
		// is rebuilt by the next activate.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	
	/**
	 * 选择运动类型
	 */
	
	public void displayPopWindow(){
		// The popup is inflated once and reused on later taps.
		if (popupWindowShare == null) {
			// 获取运动类型选择布局的视图
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			popupWindowViewShare = inflater.inflate(R.layout.popup_sport_type, null, false);
			popupWindowShare = new PopupWindow(popupWindowViewShare, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
			
			// 设置动画效果
			popupWindowShare.setBackgroundDrawable(new BitmapDrawable());
			popupWindowShare.setAnimationStyle(R.style.popupAnimation);
			// 点击外部关闭
			popupWindowShare.setOutsideTouchable(true);
			popupWindowShare.setFocusable(false);
			confirmButton = (Button) popupWindowViewShare.findViewById(R.id.cancel_delete);
			RadioGroup radioGroup = (RadioGroup) popupWindowViewShare.findViewById(R.id.sport_type_group);
			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Choosing a type sets the sport type and the mode icon, then closes the
					// popup.
					if (checkedId == R.id.walk) {
						type = 1;
						sport_model.setImageResource(R.drawable.walk_model);
						popupWindowShare.dismiss();
					} else if (checkedId == R.id.run) {
						type = 2;
						sport_model.setImageResource(R.drawable.run_model);
						popupWindowShare.dismiss();
					} else if (checkedId == R.id.ridding) {
						type = 3;
						sport_model.setImageResource(R.drawable.ridding_model);
						popupWindowShare.dismiss();
					}
				}
			});
			confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindowShare.dismiss();
				}
			});
			confirmButton.setOnTouchListener(new android.view.View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						confirmButton.setBackgroundColor(0xFFB0B0B0);
						break;
					case MotionEvent.ACTION_UP:
						confirmButton.setBackgroundColor(Color.TRANSPARENT);
						break;
					default:
                        break;
					}
					return true;
				}
			});
		}
		// 在屏幕的底部显示
		popupWindowShare.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// Message codes: 10081 is a fresh upload from uploadData, 10084 is a resend of the cached
		// record from onResume, and -10001 is a network failure.
		switch (msg.what) {
		case 10081:
			AddGpsSportResponse rsp = (AddGpsSportResponse) addThread.getResponse();
			
			if (rsp.isSuccess()) {
				Toast.makeText(GpsSportActivity.this, "提交数据成功", Toast.LENGTH_LONG).show();
				AccessTokenKeeper.putGpsSportData(GpsSportActivity.this, null);
				// A reply after the screen closed only clears the cache; the location client is gone.
				if (!destroyed) {
					clearData();
				}
			} else {
				Toast.makeText(GpsSportActivity.this, rsp.text, Toast.LENGTH_LONG).show();
			}
			addThread.setYunThreadStatusEnd();
			break;
		// A resend started from onResume.
		case 10084:
			rsp = (AddGpsSportResponse) addThread.getResponse();
			
			if (rsp.isSuccess()) {
				// The cache is cleared only when no newer record is waiting, because uploadData
				// has already overwritten the cache with that record.
				if (pendingData == null) {
					AccessTokenKeeper.putGpsSportData(GpsSportActivity.this, null);
				}
				Log.i(TAG, "同步缓存数据成功");
			}
			addThread.setYunThreadStatusEnd();
			// A record finished during the resend is uploaded now as a normal 10081 upload.
			if (pendingData != null) {
				addThread = new AddGpsSportThread(handler, 10081, pendingData);
				pendingData = null;
				addThread.start();
			}
			break;
		case -10001:
			Toast.makeText(this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
			addThread.setYunThreadStatusEnd();
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// The back key is blocked while recording or paused, the same rule as the title bar's left
		// button.
		if (isLocationing) {
			Toast.makeText(this, "请先点击暂停按钮，结束运动", Toast.LENGTH_LONG).show();
		} else if (isSuspending) {
			Toast.makeText(this, "请先结束运动", Toast.LENGTH_LONG).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.begin_sport_btn) {
			// Begin restarts the chronometer from zero and records the start time that packageData
			// sends.
			mlocationClient.startLocation();
			isLocationing = true;
			
			controlView(View.GONE, View.VISIBLE, View.GONE);
			
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			
			benginTime = Calendar.getInstance().getTime();
			sport_model.setVisibility(View.GONE);
			
		} else if (view.getId() == R.id.suspend_sport_btn) {
			// Pause stops location requests and keeps the shown elapsed time so Continue can
			// resume from it.
			mlocationClient.stopLocation();
			isLocationing = false;
			isSuspending = true;
			
			controlView(View.GONE, View.GONE, View.VISIBLE);
			
			chronometer.stop();
			stopTime = chronometer.getText().toString();
			
		} else if (view.getId() == R.id.continue_sport_btn) {
			mlocationClient.startLocation();
			isLocationing = true;
			isSuspending = false;
			
			controlView(View.GONE, View.VISIBLE, View.GONE);

			if (stopTime != null) {
				try {
					// Setting the base back by the saved elapsed time makes the chronometer
					// continue from where it stopped rather than from zero.
					chronometer.setBase(SystemClock.elapsedRealtime() - convertStringToMilliseconds(stopTime));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			chronometer.start();
		} else if (view.getId() == R.id.complete_sport_btn) {
			// Finish clears the pause flag before uploading; in the too-short dialog, "continue"
			// sets both flags again.
			isSuspending = false;
			uploadData();
		} else if (view.getId() == R.id.btntitlebarleftlayout) {
			if (isLocationing) {
				Toast.makeText(this, "请先点击暂停按钮，结束运动", Toast.LENGTH_LONG).show();
			} else if (isSuspending) {
				Toast.makeText(this, "请先结束运动", Toast.LENGTH_LONG).show();
			} else {
				GpsSportActivity.this.finish();
			}
		} else if (view.getId() == R.id.btntitlebarrightlayout){
			Intent intent = new Intent();
			intent.setClass(this, GpsSportListActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.sport_model){
			displayPopWindow();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		// Set before teardown so that a late upload reply in handleMessage skips clearData.
		destroyed = true;
		super.onDestroy();
		mapView.onDestroy();
		// The client may already be null after deactivate.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are ignored when the map has not activated this source, or has deactivated it.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
				mLocationErrText.setVisibility(View.GONE);
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				// The position dot is updated on every fix, but the track and its stats only while
				// recording.
				if (isLocationing) {
					changeUIData(amapLocation);
					// A new polyline with all points so far is added to the map on each recorded
					// fix.
					aMap.addPolyline(polylineOptions);
				}
			} else {
				// The error code and text are shown on screen and in the log.
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr",errText);
				mLocationErrText.setVisibility(View.VISIBLE);
				mLocationErrText.setText(errText);
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		
		// A record left in the cache, for example after a failed upload, is resent here if no
		// upload thread is running.
		GpsSportModel model = AccessTokenKeeper.getGpsSportData(this);
		Log.i(TAG, "检查是否有未同步的数据");
		// A running thread is not disturbed; its end is detected through ThreadStatus.END.
		if (model != null && (addThread == null || addThread.getThreadStatus() == ThreadStatus.END)) {
			pendingData = null;
			addThread = new AddGpsSportThread(handler, 10084, model);
			addThread.start();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * 打包运动记录数据
	 * @return
	 */
	public GpsSportModel packageData() {
		// Elapsed seconds are read from the chronometer's text, so precision is whole seconds.
		int time = (int)convertStringToMilliseconds(chronometer.getText().toString()) / 1000; // 秒
		GpsSportModel model = new GpsSportModel();
		model.setType(type);
		model.setStonline(time);
		model.setBeginTime(dateFormat.format(benginTime));
		model.setEndTime(dateFormat.format(Calendar.getInstance().getTime()));
		model.setDistance(totleDistance); //米
		// Seconds per kilometer in integer math: 600 s over 1500 m gives 600000 / 1500 = 400.
		model.setAvgPace(time * 1000 / totleDistance); // 秒/千米
		// Kilometers divided by hours: 1.5 km in 600 s gives 1.5 / 0.1667 = 9.0 km/h.
		model.setAvgSpeed(totleDistance / 1000f / (time / 3600f));
		model.setLocations(locations);
		
		// Sorting ascending lets the ends of each list serve as minimum and maximum.
		Collections.sort(spaceList);
		Collections.sort(cadenceList);
		// Multiplying by 60 turns a pace in min/km into s/km.
		// The largest pace in min/km is the slowest, the smallest the fastest.
		model.setSlowestPace((int)(spaceList.get(spaceList.size() - 1) * 60)); // 秒/千米
		// Pace is 0 for fixes with zero speed, so the fastest pace is the first positive value:
		// [0, 5.5, 8.0] gives 330 s/km fastest and 480 slowest.
		float fastestPace = 0;
		for (Float p : spaceList) {
			if (p > 0) {
				fastestPace = p;
				break;
			}
		}
		model.setFastestPace((int)(fastestPace * 60));
		// The list is sorted, so the first entry is the smallest cadence and the last is the
		// largest.
		model.setSlowestCadence(cadenceList.get(0));
		model.setFastestCadence(cadenceList.get(cadenceList.size() - 1));
		model.setCadence((int)(model.getSteps() / (time / 60.0))); //步/分钟
		
		return model;
	}

	/**
	 * 上传运动数据
	 */
	public void uploadData() {
		// More than two stored points means at least two segments over 10 m were added. That makes
		// totleDistance at least 20 and spaceList non-empty for packageData.
		if (locations != null && locations.size() > 2) {
			try {
				GpsSportModel data = packageData();
				AccessTokenKeeper.putGpsSportData(GpsSportActivity.this, data); //缓存数据
				// A second upload is not started while one is still running. The new record is
				// still cached above, and a running resend starts it when it ends.
				if (addThread == null || addThread.getThreadStatus() == ThreadStatus.END) {
					// The record is cached before the thread starts, so a failed or interrupted
					// upload is retried by onResume.
					pendingData = null;
					addThread = new AddGpsSportThread(handler, 10081, data);
					addThread.start();
				} else {
					pendingData = data;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(GpsSportActivity.this, "数据提交异常",Toast.LENGTH_LONG).show();
			}
		} else {
			// Too few points: a non-cancelable dialog offers to continue recording or to discard
			// the workout.
			dialog = new Dialog(GpsSportActivity.this, R.style.FullHeightDialog); 
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dialog);  
			TextView content_ok = (TextView) dialog.findViewById(R.id.btn_delete_cancel);
			content_ok.setText("结束运动");
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("此次运动距离太短，无法保存。是否结束本次运动？");
			Button btn_cancel = (Button) dialog.findViewById(R.id.btn_delete_sure);
			btn_cancel.setText("继续运动"); 
			//按钮的点击事件  
			btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {  
				@Override  
				public void onClick(View v) {  
					// "Continue" restores the recording state exactly as the Continue button does.
					mlocationClient.startLocation();
					isLocationing = true;
					isSuspending = false;
					
					controlView(View.GONE, View.VISIBLE, View.GONE);
					if (stopTime != null) {
						try {
							chronometer.setBase(SystemClock.elapsedRealtime() - convertStringToMilliseconds(stopTime));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					chronometer.start();
					dialog.dismiss();  
				}  
			});  
			//按钮的点击事件  
			content_ok.setOnClickListener(new android.view.View.OnClickListener() {
				@Override  
				public void onClick(View v) {
					// Ending discards everything recorded and returns to the Begin state without
					// uploading.
					dialog.dismiss();
					clearData();
				}  
			});
			
			// Returning false leaves key handling to the dialog, and setCancelable(false) keeps
			// Back from closing it.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
		}
	}

}
