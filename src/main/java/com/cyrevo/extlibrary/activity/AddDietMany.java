/*
 * Activity screen that collects foods into the shared static list Resource.foodModelList, draws
 * them as rows, and submits them all at once with a chosen meal time. Foods enter through the
 * launching intent's "food" extra. A tap opens FoodAddAdjust for a row, and an adjust-finish
 * broadcast later replaces that row at selectIndex. A long press offers deletion. Every change is
 * followed by refreshViews, which rebuilds all rows from the shared list. Saving turns the list
 * into FoodAddModel JSON plus a time from the hour and minute wheels in a popup, and runs
 * SubmitEatThread. The thread reports back through handleMessage, which clears the list and
 * finishes on success.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.api.response.SubmitEatResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.model.FoodAddModel;
import com.cyrevo.extlibrary.model.FoodListModel;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.SubmitEatThread;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.FoodItemView;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.wheel.JudgeDate;
import com.cyrevo.extlibrary.view.wheel.NumericWheelAdapter;
import com.cyrevo.extlibrary.view.wheel.ScreenInfo;
import com.cyrevo.extlibrary.view.wheel.WheelData;
import com.cyrevo.extlibrary.view.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddDietMany extends ActivityBase {
	private static final String TAG = AddDietMany.class.getSimpleName();
	/**
	 * Passed to startActivityForResult for adjustments; onActivityResult does not check it.
	 */
	private static final int REQUEST_CODE = 1;
	private LinearLayout add_friend, friend_item, liltimelayout;
	private ScrollView scllayout;
	private HorizontalScrollView friendScrollview;
	private LinearLayout btnaddlayout, lilitemlayout;
	private ImageButton btnadd;
	private TitleBar tibadddietmany;
	private Button btnsave;
	private TextView txttime,addfriend;
	private WheelView hour = null;
	private WheelView minute = null;
	/**
	 * Assigned as the popup confirm button's id in initPopupWindow; onClick matches this value,
	 * not R.id.btn_ok, to copy the wheel selection into txttime.
	 */
	private final int startFlag = 0x00FF00FF;
	private View popupWindowView = null;
	private PopupWindow popupWindow = null;
	private TextView confirmButton = null;
	private Dialog dialog = null;
	/**
	 * Chooses which screen btnadd opens (1, 2 or 3). It stays 1 without extras, but becomes 0 when
	 * extras lack the key, and then btnadd opens nothing.
	 */
	private int fatherView=1;
	private String imageBase64=null;
	private SubmitEatThread submitEatThread;
	private SubmitEatResponse submitEatResponse;
	private WheelData wheelData=null;
	/**
	 * Launch time text such as "8:05", parsed by timeStrToInts to preset txttime and the wheels.
	 */
	private String addTime="";
	/**
	 * List position of the row last opened for adjustment; -1 until then, and the broadcast
	 * receiver replaces nothing while it is negative.
	 */
	private int selectIndex=-1;
	private String userId="";
	/**
	 * Appends the food unless isMultiple finds its positive id already listed, then redraws and
	 * scrolls to the newest row.
	 */
	private void addViews(FoodListModel food){
		if(!isMultiple(Resource.foodModelList,food)){
			Resource.foodModelList.add(food);
		}
		refreshViews();
		// Posted so the scroll runs after the rebuilt rows are laid out; scrolling at once would
		// use the old content height.
		scllayout.post(new Runnable() {  
            @Override  
            public void run() {  
            	scllayout.fullScroll(ScrollView.FOCUS_DOWN);
            }  
        });  
	}
	
	/**
	 * Builds the time popup once; later calls find both fields set and do nothing. The hour wheel
	 * is bound to the layout view with id minute and the minute wheel to the view with id second.
	 */
	private void initPopupWindow() {
		if (popupWindowView == null || popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupWindowView = layoutInflater.inflate(R.layout.popup_clock, null);
			popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so that outside-touch dismissal works together with
			// setOutsideTouchable.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(false);
			
			confirmButton = (TextView) popupWindowView.findViewById(R.id.btn_ok);
			confirmButton.setId(startFlag);
			confirmButton.setOnClickListener(this);
			TextView cancelButton = (TextView) popupWindowView.findViewById(R.id.cancel);
			cancelButton.setOnClickListener(this);
			
			hour = (WheelView) popupWindowView.findViewById(R.id.minute);
			hour.setVisibility(View.VISIBLE);
			NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
			hour.setAdapter(hourAdapter);
			hour.setCyclic(true);
			hour.setLabel("时");
			ScreenInfo screenInfo = new ScreenInfo(AddDietMany.this);
			// Integer division runs first: a 1920-pixel-high screen gives 1920/100 = 19, times 4 =
			// 76; a 1280 screen gives 12*4 = 48.
			hour.TEXT_SIZE = screenInfo.getHeight() / 100 * 4;
			int wvWidth = hour.getLeft();	

			minute = (WheelView) popupWindowView.findViewById(R.id.second);
			minute.setVisibility(View.VISIBLE);
			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59);
			minute.setAdapter(minuteAdapter);
			minute.setCyclic(true);
			minute.setLabel("分");
			minute.TEXT_SIZE = screenInfo.getHeight() / 100 * 4;
			int wvWidth2 = minute.getLeft();
			
			wheelData=new WheelData(popupWindowView);
			ScreenInfo screenInfo2 = new ScreenInfo(AddDietMany.this);
			wheelData.screenheight=screenInfo2.getHeight();
			// initWedgets calls this before it sets txttime, so the text read here is the layout's
			// initial text; unless it parses as "yyyy-MM-dd HH:mm:ss", the wheels start at the
			// current date and time.
			Calendar calender = Calendar.getInstance();
			String curDate=txttime.getText().toString();
			if (JudgeDate.isDate(curDate,"yyyy-MM-dd HH:mm:ss")) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					calender.setTime(sdf.parse(curDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = calender.get(Calendar.YEAR);
			int month = calender.get(Calendar.MONTH);
			int day = calender.get(Calendar.DATE);
			int hours = calender.get(Calendar.HOUR_OF_DAY);
			int minutes = calender.get(Calendar.MINUTE);
			// month is Calendar's zero-based value, so March is passed as 2.
			wheelData.initDateTimePicker(year, month, day);
			wheelData.wv_year.setVisibility(View.GONE);
			hour.setCurrentItem(hours);
			minute.setCurrentItem(minutes);
		}
	}
	/**
	 * A new thread starts only when none exists or the last one is marked END, so taps during a
	 * running submission are ignored. The thread reports with what 10034, which handleMessage
	 * matches.
	 */
	private void initSubmitEatThread(String str,String time,String userId) {
		if (submitEatThread == null || submitEatThread.getThreadStatus() == ThreadStatus.END) {			
			submitEatThread = new SubmitEatThread(handler, 10034, str, time, userId);
			submitEatThread.start();
			// 等待提示
			super.showProgress(R.string.progress_dialog_message, R.string.progress_dialog_message, false);
		}
	}
	/**
	 * True only when a listed item has the same id as foodModel and that id is above 0. Custom
	 * foods with id -1 or 0 are therefore always added again. With ids [12, -1], adding 12 is
	 * refused and adding -1 is accepted.
	 */
	private boolean isMultiple(List<FoodListModel> selectedFood,FoodListModel foodModel){
			boolean flag=false;
			if(selectedFood!=null&&selectedFood.size()>0){
				for(int i=0;i<selectedFood.size();i++){
					if(selectedFood.get(i).id==foodModel.id&&foodModel.id>0){
						return true;
					}
				}
			}
		return flag;
	}
	
	/**
	 * Clears and rebuilds every row; each row's tag is its current list position, which the click
	 * and long-click handlers read, so rebuilding after each list change keeps tags matching
	 * positions.
	 */
	private void refreshViews(){
		lilitemlayout.removeAllViews();
		for (int i = 0; i < Resource.foodModelList.size(); i++) {
			final FoodListModel food=Resource.foodModelList.get(i);
			FoodItemView foodItemView = new FoodItemView(this);
			foodItemView.setTextToFoodName(food.name);
			// A count of 0 is changed to 1 in the shared model itself, so the save paths later
			// send intake "1" for it.
			if(food.selectedCount==0){
				food.selectedCount=1;
			}
			// Only id -1 foods get an icon set here, from their Base64 image or a default
			// drawable.
			if(food.id==-1){
				// imageBase64 ends up holding the image of the last id -1 food drawn. The save
				// paths send each id -1 food's own image.
				imageBase64 = food.imageBase64;
				if (imageBase64 != null) {
					foodItemView.setResourceToFoodIcon(Tools.getBitmap(imageBase64));
				} else {
					foodItemView.setResourceToFoodIcon(R.drawable.diet_default_img);
				}
			}
			// The count text shown is the selectedUnit string, not the numeric selectedCount.
			foodItemView.setTextToFoodCount(food.selectedUnit);
			foodItemView.setVisibilityToFoodCount(View.VISIBLE);
			foodItemView.setTagToItemLayout(i);
			foodItemView.setClickToItemLayout(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if(food.id==-1){
						Toast.makeText(getApplicationContext(), "不支持调整", Toast.LENGTH_LONG).show();
					}else{
						Intent intent = new Intent(getApplicationContext(),FoodAddAdjust.class);
						intent.putExtra("food", food);
						// Recorded before launching so the adjust-finish receiver knows which
						// entry to replace.
						selectIndex=(Integer) (v.getTag());
						startActivityForResult(intent, REQUEST_CODE);
					}	
			}
			});
				foodItemView.setLongClickToItemLayout(new View.OnLongClickListener() {
			
					@Override
					public boolean onLongClick(View v) {
						// The tag gives the list position that the delete dialog removes.
						showDeleteDialog((Integer) v.getTag());
						return false;
					}
				});
				// A 2-pixel grey divider goes before every row except the first.
				if (i > 0) {
					LinearLayout linearline = new LinearLayout(this);
					linearline.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
					linearline.setBackgroundColor(Color.rgb(210,211,215));
					lilitemlayout.addView(linearline);
				}
			lilitemlayout.addView(foodItemView);
			}
		}
	
	
	/**
	 * Paired with unRegister in onDestroy; the receiver must stay registered while an adjustment
	 * screen is open so its broadcast reaches this screen.
	 */
	private void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ubunta.action.adddiet_split_adjust_finish");
		registerReceiver(receiver, filter);
	}
	private void unRegister(){
		unregisterReceiver(receiver);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.add_diet_many;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -10001:
			// 消除等待提示
			if (pDialog != null)
				pDialog.dismiss();
			// 提示消息
			Toast.makeText(AddDietMany.this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
			if (submitEatThread != null)
				submitEatThread.setYunThreadStatusEnd();
			break;
		case 10034:
			// 消除等待提示
			if (pDialog != null)
				pDialog.dismiss();
			submitEatResponse = (SubmitEatResponse) submitEatThread.getResponse();
			// On success the shared list is cleared so the next visit starts empty, and other
			// screens are told to refresh before this one closes; on failure the list is kept for
			// a retry.
			if(submitEatResponse.isSuccess()){
				Toast.makeText(AddDietMany.this, submitEatResponse.text, Toast.LENGTH_LONG).show();
				Resource.foodModelList.clear();
				Tools.sendBroadcast(getApplicationContext(), "com.ubunta.action.refresh_data");
				this.finish();
			}else{
				Toast.makeText(AddDietMany.this, submitEatResponse.text, Toast.LENGTH_LONG).show();
			}
			if (submitEatThread != null)
				submitEatThread.setYunThreadStatusEnd();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void initListens() {
		btnaddlayout.setOnClickListener(this);
		btnadd.setOnClickListener(this);
		tibadddietmany.setClickListenerToLeftButton(this);
		btnsave.setOnClickListener(this);
		tibadddietmany.setClickListenerToRightButton(this);
		liltimelayout.setOnClickListener(this);
		addfriend.setOnClickListener(this);
	}

	@Override
	protected void initWedgets() {
		scllayout = (ScrollView) findViewById(R.id.scllayout);
		lilitemlayout = (LinearLayout) findViewById(R.id.lilitemlayout);
		liltimelayout = (LinearLayout) findViewById(R.id.liltimelayout);

		tibadddietmany = (TitleBar) findViewById(R.id.tibadddietmany);

		add_friend = (LinearLayout) findViewById(R.id.add_friend);
		friend_item = (LinearLayout) findViewById(R.id.friend_item);
		friendScrollview = (HorizontalScrollView) findViewById(R.id.friendScrollview);

		txttime = (TextView) findViewById(R.id.txttime);
		btnaddlayout = (LinearLayout) findViewById(R.id.btnaddlayout);
		btnadd = (ImageButton) findViewById(R.id.btnadd);
		btnsave = (Button)findViewById(R.id.btnsave);
		addfriend = (TextView) findViewById(R.id.addfriend);
		// 初始化标题
		tibadddietmany.setTextToCenterTextView("待添加食物");
		tibadddietmany.setVisibilityToRightButton(View.INVISIBLE);
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			// Bundle.getInt yields 0 when the key is absent.
			fatherView=bundle.getInt("fatherView");
			addTime=bundle.getString("addTime","");
			Log.v(TAG, "addTime="+addTime);
			addViews((FoodListModel)bundle.get("food"));
		}
		register();
		initPopupWindow();
		// For addTime "8:5" this gives [8, 5] and txttime ends in "8时5分"; only a minute of exactly
		// 0 is padded, to "00", and the hour is never padded.
		int[] timeInts=timeStrToInts(addTime);
		if(timeInts!=null){
			txttime.setText(DateUtil.getMonthDayString2()+" "+timeInts[0]+"时"+(timeInts[1]==0?"00":(""+timeInts[1]))+"分");
			if(hour!=null&&minute!=null){
				hour.setCurrentItem(timeInts[0]);
				minute.setCurrentItem(timeInts[1]);
			}
		}else{
			txttime.setText(DateUtil.getMonthDayString());
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open time popup, then asks for confirmation if unsubmitted foods
		// remain.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}else if(Resource.foodModelList.size()>0){
			showDialog();
		}else{
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnadd) {
			// Any fatherView other than 1, 2 or 3 makes this button do nothing.
			if(fatherView==1){
			   startActivity(new Intent(this, AddDiet.class));
			}else if(fatherView==2){
				startActivity(new Intent(this, AddDietForType.class));
			}else if(fatherView==3){
				startActivity(new Intent(this, AddDietForSearch.class));
			}
		} else if(v.getId() == R.id.btnaddlayout){
			// This layout always opens AddDiet, whatever fatherView is.
			startActivity(new Intent(this, AddDiet.class));
		} else if (v.getId() == R.id.btntitlebarleftlayout) {
			if(Resource.foodModelList.size()>0){
				  showDialog();
			}else{
			  this.finish();
			}
		} else if(v.getId()==R.id.btn_delete_cancel){
			if (dialog != null) {
				dialog.dismiss();
			}
		} else if(v.getId()==R.id.btn_delete_sure){
			// Discarding clears the shared list before finishing, so the foods do not reappear on
			// the next visit.
			Resource.foodModelList.clear();
			this.finish();
		} else if (v.getId() == R.id.btnsave) {
			if(Resource.foodModelList.size()>0){
				List<FoodAddModel> foodAddList=new ArrayList<FoodAddModel>();
				for (int i = 0; i < Resource.foodModelList.size(); i++) {
					FoodListModel food = Resource.foodModelList.get(i);
					// A baseWeight of 0 or less is set to 100 in the shared model; baseWeight is
					// not copied into the payload.
					food.baseWeight=food.baseWeight<=0?100:food.baseWeight;
					FoodAddModel foodAddModel=new FoodAddModel();
					foodAddModel.id = String.valueOf(food.id);
					foodAddModel.unitId = food.unitId;
					foodAddModel.intake= String.valueOf(food.selectedCount);
					foodAddModel.description=food.selectedUnit+" "+food.name;
					Log.v(TAG, "index="+i+",unitId="+foodAddModel.unitId+",intake="+foodAddModel.intake+",description="+foodAddModel.description);
					// Custom foods (id -1) also carry their name, calories from getMinCalories and
					// their own image when present.
					if(food.id==-1){
					  	if (food.imageBase64 != null) {
							foodAddModel.image = food.imageBase64;
						}
					  	foodAddModel.name=food.name;
					  	foodAddModel.setCalories(food.getMinCalories());
					}
					foodAddList.add(foodAddModel);
				}
				String time="";
				if(wheelData!=null&&hour!=null&&minute!=null){
					// Hour and minute are zero-padded and seconds fixed at ":00": hour 7 and
					// minute 5 give "<date> 07:05:00".
					time=wheelData.getTime()+" "+(hour.getCurrentItem()<10?("0"+hour.getCurrentItem()):hour.getCurrentItem())+":"+(minute.getCurrentItem()<10?("0"+minute.getCurrentItem()):minute.getCurrentItem())+":00";
				}else{
					time=DateUtil.getNowDate();
				}
				Log.v(TAG, "Tools.ObjectsToJson(list)="+Tools.ObjectsToJson(foodAddList)+"userId="+userId+",time="+time);
				initSubmitEatThread(Tools.ObjectsToJson(foodAddList),time,userId);
			}else{
				Toast.makeText(getApplicationContext(), "您还没添加食物!", Toast.LENGTH_LONG).show();
			}
		}  else if (v.getId() == R.id.btntitlebarright) {
			// Builds the same payload as btnsave, without the log line; initWedgets makes this
			// title button invisible.
			if(Resource.foodModelList.size()>0){
				List<FoodAddModel> foodAddList=new ArrayList<FoodAddModel>();
				for (int i = 0; i < Resource.foodModelList.size(); i++) {
					FoodListModel food = Resource.foodModelList.get(i);
					food.baseWeight=food.baseWeight<=0?100:food.baseWeight;
					FoodAddModel foodAddModel=new FoodAddModel();
					foodAddModel.id = String.valueOf(food.id);
					foodAddModel.unitId = food.unitId;
					foodAddModel.intake= String.valueOf(food.selectedCount);
					foodAddModel.description=food.selectedUnit+" "+food.name;
					Log.v(TAG, "index="+i+",unitId="+foodAddModel.unitId+",intake="+foodAddModel.intake+",description="+foodAddModel.description);
					if(food.id==-1){
					  	if (food.imageBase64 != null) {
							foodAddModel.image = food.imageBase64;
						}
					  	foodAddModel.name=food.name;
					  	foodAddModel.setCalories(food.getMinCalories());
					}
					foodAddList.add(foodAddModel);
				}
				String time="";
				if(wheelData!=null&&hour!=null&&minute!=null){
					time=wheelData.getTime()+" "+(hour.getCurrentItem()<10?("0"+hour.getCurrentItem()):hour.getCurrentItem())+":"+(minute.getCurrentItem()<10?("0"+minute.getCurrentItem()):minute.getCurrentItem())+":00";
				}else{
					time=DateUtil.getNowDate();
				}
				initSubmitEatThread(Tools.ObjectsToJson(foodAddList),time,userId);
			}else{
				Toast.makeText(getApplicationContext(), "您还没添加食物!", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.liltimelayout) {
			// 弹出popupwindow
			if (popupWindowView != null && popupWindow != null) {
				popupWindow.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);
			}
		} else if (v.getId() == startFlag) {
			// Display only: hour 9 and minute 30 show as "09时30分". Saving reads the wheels
			// directly, not this text.
			txttime.setText(DateUtil.dateToDateStr(wheelData.getTime())+" "+(hour.getCurrentItem()<10?("0"+hour.getCurrentItem()):hour.getCurrentItem())+"时"+(minute.getCurrentItem()<10?("0"+minute.getCurrentItem()):minute.getCurrentItem())+"分");
			popupWindow.dismiss();
		} else if (v.getId() == R.id.cancel) {
			// Only dismisses; the wheels keep whatever position they were turned to, and a later
			// save reads them.
			popupWindow.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			refreshViews();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Undoes register(); the receiver is registered once in initWedgets.
		unRegister();
	}
	/**
	 * Needs a ':' after the first character. "12:30" and "12:30:00" give [12, 30]; ":30" gives
	 * null; "12:" fails on fs[1] and "12:xx" fails parsing, and both are caught and return null.
	 */
	private int[] timeStrToInts(String time){
		int[] timeInts=new int[2];
		if(time!=null&&!"".equals(time)&&time.indexOf(":")>0){
			String[] fs=time.split(":");
			try {
				timeInts[0]=Integer.parseInt(fs[0]);
				timeInts[1]=Integer.parseInt(fs[1]);
				return timeInts;
			}catch (Exception e) {
				Log.e(TAG, "时间转换异常，hour="+fs[0]+",minute="+(fs.length>1?fs[1]:""));
			}
		}
		return null;
	}
	/**
	 * Exit confirmation. Its buttons are routed to this activity's onClick, where sure clears the
	 * list and finishes and cancel closes the dialog. The content view is set after show().
	 */
	private void showDialog() {
		dialog = new Dialog(AddDietMany.this);
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_exit);
		final Button btn_delete_cancel = (Button) dialog.findViewById(R.id.btn_delete_cancel);
		final Button btn_delete_sure = (Button) dialog.findViewById(R.id.btn_delete_sure);
		TextView textView=(TextView)dialog.findViewById(R.id.text);
		textView.setText("您还有添加的食物没有提交，确定退出？");
		btn_delete_sure.setOnClickListener(this);
		btn_delete_cancel.setOnClickListener(this);
		// Gives grey pressed feedback; returning false leaves the touch unconsumed so the click
		// listener still fires.
		btn_delete_sure.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_delete_sure.setBackgroundColor(0xffb0b0b0);

					break;
				case MotionEvent.ACTION_UP:
					btn_delete_sure.setBackgroundColor(0x00000000);

					break;
				default:
					break;
				}
				return false;
			}
		});
		btn_delete_cancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					btn_delete_cancel.setBackgroundColor(0xffb0b0b0);
					break;
				case MotionEvent.ACTION_UP:
					btn_delete_cancel.setBackgroundColor(0x00000000);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	/**
	 * The index is captured when the dialog opens; after removal, refreshViews renumbers all row
	 * tags.
	 */
	private void showDeleteDialog(final int index) {
		final Dialog deleteDialog = new Dialog(AddDietMany.this);
		deleteDialog.show();
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		deleteDialog.setCancelable(false);
		deleteDialog.setContentView(R.layout.dialog_exit);
		final Button btn_delete_cancel = (Button) deleteDialog.findViewById(R.id.btn_delete_cancel);
		final Button btn_delete_sure = (Button) deleteDialog.findViewById(R.id.btn_delete_sure);
		TextView textView=(TextView)deleteDialog.findViewById(R.id.text);
		textView.setText("是否删除该食物？");
		btn_delete_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Resource.foodModelList.remove(index);
				refreshViews();
				if (deleteDialog != null)
					deleteDialog.dismiss();
			}
		});
		btn_delete_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (deleteDialog != null)
					deleteDialog.dismiss();
			}
		});
	}
	/**
	 * Replaces the entry at selectIndex with the broadcast food when one is attached, and redraws
	 * in every case. selectIndex is not reset, so a later broadcast targets the same position.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.ubunta.action.adddiet_split_adjust_finish".equals(intent.getAction())){
				FoodListModel food=(FoodListModel) intent.getSerializableExtra("food");
				if(selectIndex>=0&&Resource.foodModelList!=null&&Resource.foodModelList.size()>0){
				  if(food!=null){
					Resource.foodModelList.remove(selectIndex);
					Resource.foodModelList.add(selectIndex, food);
				  }
				}
				refreshViews();
			}
		}
	};
}
