/*
 * Shows one meal type's diet records for a time range, totals their calories and lets the user
 * delete an item with a long press. initWedgets reads the launch extras, starts a DietListThread
 * and registers a refresh broadcast receiver. Each worker thread posts its message code to the
 * handler, and handleMessage reads the result back from that thread's field. A successful delete
 * starts a fresh list fetch, and a guard on thread status keeps at most one list fetch and one
 * delete running at a time.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapter.AddFoodListAdapter;
import com.cyrevo.extlibrary.api.response.DelDietResponse;
import com.cyrevo.extlibrary.api.response.DietListResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.model.DietListDataModel;
import com.cyrevo.extlibrary.model.DietListDetailModel;
import com.cyrevo.extlibrary.model.DinnerTimeModel;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.DelDietThread;
import com.cyrevo.extlibrary.thread.DietListThread;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class DietDetail extends ActivityBase implements
		AddFoodListAdapter.OnLongClickListener, XListView.IXListViewListener {

	private static final String TAG = DietDetail.class.getSimpleName();
	private TitleBar tibtodaydiet;
	/**
	 * Meal type; only list entries whose dType equals it are shown. It defaults to 1 and is
	 * replaced by the "type" extra.
	 */
	private int type = 1;
	private TextView intake_val;
	private XListView foodlist;
	private View no_food_info;
	private LinearLayout add_food_layout;
	private TextView add_food_txt;
	
	private DietListThread dietListThread;
	private DietListResponse dietListResponse;
	private AddFoodListAdapter addFoodListAdapter;

	private DelDietThread delDietThread;
	private DelDietResponse delDietResponse;
	private Dialog dialog;

	/**
	 * Today's full day is the default range. Both bounds are overwritten from the extras whenever
	 * the activity gets a bundle.
	 */
	private String beginTime = DateUtil.getDateString() + " 00:00:00";
	private String endTime = DateUtil.getDateString() + " 23:59:59";
	/**
	 * Only set from the extras, and passed on to AddDiet unchanged.
	 */
	private String addTime;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This reloads the beginTime/endTime range this screen was opened with.
			if("com.ubunta.action.refresh_data".equals(intent.getAction())){
				clearData();
				initDietListThread(beginTime, endTime, false);
			}
		}
	};
	
	/**
	 * Shows the empty state before a reload. intake_val is left as it was until the new response
	 * arrives.
	 */
	private void clearData(){
		no_food_info.setVisibility(View.VISIBLE);
		foodlist.setVisibility(View.GONE);
		add_food_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A new delete starts only when none exists or the last one reached END. The code 10053 must
	 * match the case in handleMessage.
	 */
	private void deleteDietThread(String dietId) {
		if (delDietThread == null
				|| delDietThread.getThreadStatus() == ThreadStatus.END) {
			delDietThread = new DelDietThread(handler, 10053, dietId);
			delDietThread.start();
			super.showProgress(R.string.progress_dialog_message, R.string.progress_dialog_message,false);
		}
	}
	
	/**
	 * Same guard as deletes, with code 10022. cacheMode only hides the progress dialog, and every
	 * caller here passes false.
	 */
	private void initDietListThread(String beginTime, String endTime, boolean cacheMode) {
		if (dietListThread == null
				|| dietListThread.getThreadStatus() == ThreadStatus.END) {
			dietListThread = new DietListThread(handler, 10022, beginTime, endTime);
			dietListThread.start();
			if(!cacheMode) super.showProgress(R.string.progress_dialog_message, R.string.progress_dialog_message,false);
		}
	}
	
	/**
	 * The action must match the string tested in onReceive. onDestroy removes this receiver.
	 */
	private void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ubunta.action.refresh_data");
		registerReceiver(receiver, filter);
	}
	
	/**
	 * Sums calories and merges the detail lists of every entry whose dType matches type into one
	 * adapter list. For example, entries of type 1 with 120.5 and 80 and one of type 2 with 300
	 * give 200.5, shown as "200.5大卡".
	 */
	private void setIntakeData(String baseUrl, List<DietListDataModel> data, DinnerTimeModel dinnerTime) {

		int size = data.size();
		List<DietListDetailModel> detail = null;
		float calories_all = 0.0f;
		for (int i = 0; i < size; i++) {
			DietListDataModel obj = data.get(i);
			if (obj.dType == type) {
				calories_all += obj.getCalories();

				if (detail == null) {
					detail = new ArrayList<DietListDetailModel>();
				}
				
				for(DietListDetailModel obj1 : obj.detail){
					detail.add(obj1);
				}
			}
		}

		// The list is shown only when some entry matched and the summed calories are above zero.
		// Matched entries totalling 0 fall through to the empty state.
		if (detail != null && calories_all > 0.0f) {
			no_food_info.setVisibility(View.GONE);
			foodlist.setVisibility(View.VISIBLE);
			add_food_txt.setVisibility(View.VISIBLE);
			// A new adapter is built on every load, so a reload replaces the list instead of
			// appending to it.
			addFoodListAdapter = new AddFoodListAdapter(this, detail);
			foodlist.setPullLoadEnable(true);
			addFoodListAdapter.setOnLongClickListener(this);
			addFoodListAdapter.setBaseUrl(baseUrl);
			foodlist.setAdapter(addFoodListAdapter);
			intake_val.setText(String.format("%.1f", calories_all) + "大卡");
		} else {
			no_food_info.setVisibility(View.VISIBLE);
			foodlist.setVisibility(View.GONE);
			add_food_txt.setVisibility(View.VISIBLE);
			intake_val.setText("0大卡");
		}
	}
	
	private void unRegister(){
		unregisterReceiver(receiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.diet_detail;
	}

	/**
	 * Returns false for every code. 10022 is a list result, 10053 a delete result and -10001 a
	 * network failure.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 10022:
			if (pDialog != null)
				pDialog.dismiss();
			// The response is read from the thread object, not from msg, so dietListThread must
			// still be the thread that posted.
			dietListResponse = (DietListResponse) dietListThread.getResponse();
			if (dietListResponse.isSuccess()) {
				if (dietListResponse.data != null && dietListResponse.data.size() > 0) {

					Log.v(TAG, "diet list page=" + dietListResponse.page + ",diet list size="	+ dietListResponse.data.size());
					
					DinnerTimeModel obj = dietListResponse.dinnerTime;
					
					no_food_info.setVisibility(View.GONE);
					foodlist.setVisibility(View.VISIBLE);
					
					// An empty DinnerTimeModel stands in for a missing one, so setIntakeData never
					// receives null.
					if (obj == null) {
						obj = new DinnerTimeModel();
					}
					setIntakeData(dietListResponse.baseUrl, dietListResponse.data, obj);
				} else {
					no_food_info.setVisibility(View.VISIBLE);
					foodlist.setVisibility(View.GONE);
					add_food_txt.setVisibility(View.VISIBLE);
					intake_val.setText("0大卡");
				}
			} else {
				no_food_info.setVisibility(View.VISIBLE);
				foodlist.setVisibility(View.GONE);
				add_food_txt.setVisibility(View.VISIBLE);
				intake_val.setText("0大卡");
				Toast.makeText(this, dietListResponse.text, Toast.LENGTH_LONG).show();
			}
			// Ends the XListView header and footer loading states after every list result, whether
			// it succeeded or not.
			foodlist.stopLoadMore();
			foodlist.stopRefresh();
			// Marking the thread END lets the guard in initDietListThread start the next fetch.
			dietListThread.setYunThreadStatusEnd();
			break;
		case 10053:
			if (pDialog != null)
				pDialog.dismiss();
			delDietResponse = (DelDietResponse) delDietThread.getResponse();
			if (delDietResponse.isSuccess()) {
				Toast.makeText(this, delDietResponse.text, Toast.LENGTH_LONG).show();
				// Reloads the same range after a delete, so the total and the list reflect the
				// removal.
				initDietListThread(beginTime, endTime, false);
			} else {
				Toast.makeText(this, delDietResponse.text, Toast.LENGTH_LONG).show();
			}
			delDietThread.setYunThreadStatusEnd();
			break;

		// The failure message does not say which thread failed, so both are marked END to unblock
		// later requests.
		case -10001:
			if (pDialog != null)
				pDialog.dismiss();
			foodlist.stopLoadMore();
			foodlist.stopRefresh();
			Toast.makeText(this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
			if(dietListThread != null) dietListThread.setYunThreadStatusEnd();
			if(delDietThread != null) delDietThread.setYunThreadStatusEnd();
			break;
		}
		return false;
	}

	@Override
	protected void initListens() {
		tibtodaydiet.setClickListenerToLeftButton(this);
		foodlist.setXListViewListener(this);
		add_food_layout.setOnClickListener(this);
		no_food_info.setOnClickListener(this);
	}

	@Override
	protected void initWedgets() {
		
		Bundle args = getIntent().getExtras();
		tibtodaydiet = (TitleBar) findViewById(R.id.tibtodaydiet);
		if (args != null) {
			String title = args.getString("title", "早餐");
			tibtodaydiet.setTextToCenterTextView(title);
			type = args.getInt("type", 1);
			
			// Unlike title and type, these keys have no fallback, so a missing key yields null.
			beginTime = args.getString("beginTime");
			endTime = args.getString("endTime");
			addTime = args.getString("addTime");
		}
		// 4 is View.INVISIBLE, so the right button keeps its space but is hidden.
		tibtodaydiet.setVisibilityToRightButton(4);
		foodlist = (XListView) findViewById(R.id.foodlist);
		intake_val = (TextView) findViewById(R.id.intake_val);
		no_food_info = findViewById(R.id.no_food_info);
		add_food_layout = (LinearLayout)findViewById(R.id.add_food_layout);
		add_food_txt = (TextView) findViewById(R.id.add_food_txt);
		
		initDietListThread(beginTime, endTime, false);
		register();
	}

	@Override
	public void onClick(View v) {
		// Both add areas open AddDiet with the meal type as a string and the addTime extra.
		if (v.getId() == R.id.add_food_layout){
			Intent intent1 = new Intent(this, AddDiet.class);
			intent1.putExtra("dType", "" + type);
			intent1.putExtra("addTime", addTime);
			startActivity(intent1);
		}else if (v.getId() == R.id.no_food_info) {
			Intent intent1 = new Intent(this, AddDiet.class);
			intent1.putExtra("dType", "" + type);
			intent1.putExtra("addTime", addTime);
			startActivity(intent1);
		}else if (v.getId() == R.id.btntitlebarleftlayout) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegister();
	}

	@Override
	public void onLongClick(final String id) {
		dialog = new Dialog(this);
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_delete_diet);
		final Button btn_delete_cancel = (Button) dialog
				.findViewById(R.id.btn_delete_cancel);
		final Button btn_delete_sure = (Button) dialog
				.findViewById(R.id.btn_delete_sure);
		btn_delete_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDietThread(id);
				dialog.dismiss();
			}
		});

		btn_delete_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Greys the button while pressed and clears it on release. Returning false lets the click
		// listener still fire.
		btn_delete_sure.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_delete_sure.setBackgroundColor(0xFFB0B0B0);
					break;
				case MotionEvent.ACTION_UP:
					btn_delete_sure.setBackgroundColor(0);
					break;
				}
				return false;
			}
		});

		btn_delete_cancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_delete_cancel.setBackgroundColor(0xFFB0B0B0);
					break;
				case MotionEvent.ACTION_UP:
					btn_delete_cancel.setBackgroundColor(0);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Pull-to-refresh and load-more both request the same full range again, because no page value
	 * is sent.
	 */
	@Override
	public void onRefresh() {
		initDietListThread(beginTime, endTime, false);
	}

	@Override
	public void onLoadMore() {
		initDietListThread(beginTime, endTime, false);
	}
}
