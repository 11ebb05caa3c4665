/*
 * Shows one GPS sport record passed in the intent as "data". Its stats fill the text views at
 * once, while its track is fetched by GpsSportDetialThread and drawn on an AMap map when message
 * 10083 arrives. Each track point gets a colour chosen by comparing its speed against limits that
 * depend on the sport type. Start and end markers are added, and the camera is fitted to the whole
 * track. The destroyed flag and the message removal in onDestroy keep late replies away from the
 * map.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.api.response.GpsSportDetailResponse;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.GpsSportDetialThread;
import com.cyrevo.extlibrary.view.TitleBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GpsSportListDetailActivity extends Activity implements Handler.Callback,View.OnClickListener {

	/**
	 * Created in init on the main thread, so the detail thread's replies are handled on that
	 * thread.
	 */
	private Handler handler;
	private TitleBar titleBar;
	private GpsSportDetialThread thread;
	private boolean destroyed;
	private MapView mapView;
	private AMap aMap;
	private GpsSportModel model;
	private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ImageView sport_type_image;
	private TextView sport_time;
	private TextView distance;
	private TextView stonOnline;
	private TextView avg_pace;
	private TextView avg_speed;
	private TextView slow_pace;
	private TextView fast_pace;
	private DecimalFormat decimalFormat =new DecimalFormat("#####0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	public void drawSportPath(List<List<String>> datas){
		
		
		List<LatLng> listLatLng = new ArrayList<LatLng>();
		List<Integer> listColor = new ArrayList<Integer>();
		
		  if(datas!=null&&datas.size()>0){
		  // 每个点依次为经度、纬度、速度
		  for(List<String> data:datas){
			  // LatLng takes latitude first, so index 1 is passed before index 0.
			  listLatLng.add(new LatLng(Double.parseDouble(data.get(1)),Double.parseDouble(data.get(0))));
			  double speed =Double.parseDouble(data.get(2));
			  // Speed limits per type are 2 and 3 for walking, 3 and 5 for running, and 5 and 7
			  // otherwise; a run point at 4 is yellow and one at 6 is red.
			  if(model.getType()==1){
				  listColor.add(  getColor(speed,2, 3)  );
			  }else if(model.getType()==2){
				  listColor.add(  getColor(speed,3, 5)  );
			  }else{
				  listColor.add(  getColor(speed, 5, 7)  );
			  }
		  }
		  
		  }
		  PolylineOptions polylineOptions = new PolylineOptions();
		  polylineOptions.width(30f);
		  polylineOptions.addAll(listLatLng);
		  // One colour per point, in the same order as listLatLng, with useGradient blending
		  // between neighbouring points.
		  polylineOptions.colorValues(listColor);
		  polylineOptions.useGradient(true);
		  aMap.addPolyline(polylineOptions);
		  
		  // With no points, get(0) throws, and the try in handleMessage stops drawing at this
		  // step.
		  aMap.addMarker(new MarkerOptions()
          .anchor(0.5f,0.5f)
          .position(listLatLng.get(0))
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_start))
          .draggable(true));
		  
		  aMap.addMarker(new MarkerOptions()
          .anchor(0.5f,0.5f)
          .position(listLatLng.get(listLatLng.size()-1))
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_end))
          .draggable(true));
		  
		  LatLngBounds.Builder builder = new LatLngBounds.Builder();

		  
		    for (LatLng latLng : listLatLng) {
		        builder.include(latLng);
		    }

		    LatLngBounds bounds = builder.build();
		    // The 30 is the padding around the track bounds.
		    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,30));
		
		
	}
	public int getColor(double speed,double start,double stop){
		
		// A speed equal to start or stop counts as yellow.
		if(speed>stop){
			return Color.RED;
		}else if(speed<start){
			return Color.GREEN;
		}
		
		return Color.YELLOW;
	}
	
	public void fillPageData(){
		if(model!=null){
			int type = model.getType();
			if(type==1){
				sport_type_image.setBackgroundResource(R.drawable.gps_walk);
			}else if(type==2){
				sport_type_image.setBackgroundResource(R.drawable.gps_run);
			}else{
				sport_type_image.setBackgroundResource(R.drawable.gps_riding);
			}
			
			
			// A begin time that fails to parse leaves sport_time unset while the other fields
			// still fill.
			try {
				sport_time.setText(format.format(dateFormat.parse(model.getBeginTime())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			distance.setText(""+decimalFormat.format(model.getDistance()/1000f));
			// Duration in seconds is shown as h:m:s without zero padding, so 3725 gives "1:2:5".
			stonOnline.setText((model.getStonline()/3600)+":"+((model.getStonline()%3600)/60)+":"+((model.getStonline()%3600)%60));
			avg_pace.setText((model.getAvgPace()/60)+"'"+(model.getAvgPace()%60)+"''");
			avg_speed.setText(""+model.getAvgSpeed());
			slow_pace.setText("最慢"+(model.getSlowestPace()/60)+"'"+(model.getSlowestPace()%60)+"''");
			fast_pace.setText("最快"+(model.getFastestPace()/60)+"'"+(model.getFastestPace()%60)+"''");

			
		}
	}
	
	private void init(){
		model=(GpsSportModel) this.getIntent().getSerializableExtra("data");
		titleBar=(TitleBar) this.findViewById(R.id.gps_sport_detial_titlebar);
		titleBar.setAllTextToCenterTextView("运动记录");
		titleBar.setClickListenerToLeftButton(this);
		titleBar.setVisibilityToRightButton(View.INVISIBLE);
		handler=new Handler(this);
		// The reply is posted to handler on this thread, so it is handled only after init returns
		// and aMap has been assigned below.
		requestServer();
		if(aMap==null){
			aMap=mapView.getMap();
			UiSettings uiSettings=aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
		}
		sport_type_image = (ImageView)this.findViewById(R.id.sport_type_image);
		sport_time = (TextView)this.findViewById(R.id.sport_time);
		distance = (TextView)this.findViewById(R.id.distance);
		stonOnline = (TextView)this.findViewById(R.id.stonOnline);
		avg_pace = (TextView)this.findViewById(R.id.avg_pace);
		avg_speed = (TextView)this.findViewById(R.id.avg_speed);
		slow_pace = (TextView)this.findViewById(R.id.slow_pace);
		fast_pace = (TextView)this.findViewById(R.id.fast_pace);
		fillPageData();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Drops any reply that is dispatched after onDestroy has run.
		if (destroyed) {
			return false;
		}
		switch (msg.what) {
		case 10083:
			GpsSportDetailResponse response = (GpsSportDetailResponse) thread.getResponse();
			if(response.isSuccess()){
				try {
					drawSportPath(response.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(this, response.text, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btntitlebarleftlayout) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_sport_list_detail);
		mapView=(MapView) this.findViewById(R.id.map_detial);
		mapView.onCreate(savedInstanceState);

		// Translucent system bars are requested only from API 19 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		
		 init();
		
		 this.overridePendingTransition(R.anim.show_left_in,R.anim.show_left_out);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Removes queued replies so none reach handleMessage after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		mapView.onDestroy();
	}
	
	public void requestServer(){
		if (thread == null || thread.getThreadStatus() == ThreadStatus.END) {
			thread = new GpsSportDetialThread(handler, 10083, model.getId());
			thread.start();
		}
	}

}
