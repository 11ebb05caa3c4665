/*
 * Browses foods inside a category tree, with a keyword search limited to the current category and
 * a paged pull-to-refresh list. Two worker threads post to the shared handler: FoodTypeThread
 * (code 10013) fills the list header with subcategory buttons, and FoodListThread fills the list,
 * using 10014 for first pages, next pages and searches and 10029 for refresh. typeId is treated as
 * a slash-separated path: picking a subcategory replaces it and reloads both requests, while going
 * back trims its last segment and closes the screen once nothing is left. Each thread field starts
 * a new request only after its previous thread was marked END, and a refresh_data broadcast closes
 * the screen.
 */
package com.cyrevo.extlibrary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapter.AddDietListAdapter;
import com.cyrevo.extlibrary.api.response.FoodListResponse;
import com.cyrevo.extlibrary.api.response.FoodTypeResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.FoodListThread;
import com.cyrevo.extlibrary.thread.FoodTypeThread;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.AddDietListHeadView;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.XListView;

public class AddDietForType extends ActivityBase implements TextView.OnEditorActionListener, XListView.IXListViewListener{
	private static final String TAG = AddDietForType.class.getSimpleName();
	
	private TitleBar tibadddietfortype;
	private XListView livadddietfortype;
	private int page = 1;
	private int totalPage = 1;
	private AddDietListHeadView listHead = null;
	private AddDietListAdapter foodListAdapter = null;
	private FoodTypeResponse foodTypeResponse;//食物类型列表
	private FoodListResponse foodListResponse;//食物列表
	private FoodTypeThread foodTypeThread;
	private FoodListThread foodListThread;
	private EditText edtsearchfoods;
	/**
	 * Current category path; it is set from the intent, replaced by a subcategory button's tag and
	 * shortened by doTypeBack.
	 */
	private String typeId = "";
	private String dType = "";
	private String addTime = "";// 从哪个时间添加食物
	private String keyWord = "";// 关键字查询
		
	// 广播接收者，用于结束掉界面
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.ubunta.action.refresh_data".equals(intent.getAction())){
				// 结束掉当前界面
				finish();
			}
		}
		
	};
	
	/**
	 * At most one type request runs at a time; a call made while one is still running does
	 * nothing.
	 */
	private void initFoodTypeListThread(String typekey, String dType) {
		if(foodTypeThread == null
				|| foodTypeThread.getThreadStatus() == ThreadStatus.END){
			foodTypeThread = new FoodTypeThread(handler, 10013,typekey,dType);
			foodTypeThread.start();
		}
	}
	
	// 注册广播接收者
	private void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ubunta.action.refresh_data");
		registerReceiver(receiver, filter);
	}
	
	// 解除广播接收者
	private void unRegister(){
		unregisterReceiver(receiver);
	}
	
	/**
	 * description: 返回上一级类型，没有上一级时结束界面
	 * @return  void
	 */
	private void doTypeBack(){
		Log.v(TAG,"before typeId="+typeId);
		typeId = getPreTypeId(typeId);
		Log.v(TAG,"after typeId="+typeId);
		// An empty path means there was no parent level, so leaving the category leaves the
		// screen.
		if(typeId == "" || "".equals(typeId)){
			finish();
		}else{
			//请求当前页面id的树状接口和列表接口
			foodListAdapter.removeAllData2();
			initFoodTypeListThread(typeId, dType);
			initFoodListThread(1,10014,typeId, true,keyWord);
			listHead.setTextToTitle("列表");
		}
	}
	
	/**
	 * description: 得到上一级类型id
	 * @param typeId
	 * @return  String
	 */
	private String getPreTypeId(String typeId){
		// Null and empty paths both count as having no parent.
		if(typeId == null || "".equals(typeId)){
			return "";
		}
		String preTypeId = "";
		// Examples: "a/b/c" gives "a/b"; "a" has no slash (-1) and "/a" has it at index 0, so both
		// give "" and the screen will close.
		int id = typeId.lastIndexOf("/");
		if(id > 0){
			preTypeId = typeId.substring(0, typeId.lastIndexOf("/"));
		}
		return preTypeId;
	}
	
	/**
	 * description: 初始化食物列表线程
	 * @param page
	 * @param handleEvent
	 * @param typeId
	 * @return  void
	 */
	private void initFoodListThread(int page,int handleEvent,String typeId, boolean isShowDialog, String keyWord){
		// Like the type request, a list request made while one is running is dropped, including a
		// search typed during a page load.
		if (foodListThread == null
				|| foodListThread.getThreadStatus() == ThreadStatus.END) {
			foodListThread = new FoodListThread(handler, handleEvent, page, DateUtil.getNowDate(), typeId, keyWord);
			foodListThread.start();
			if(isShowDialog){
				super.showProgress(R.string.progress_dialog_message, R.string.progress_dialog_message, false);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_diet_for_type;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 10013){
			foodTypeResponse = (FoodTypeResponse) foodTypeThread.getResponse();
			if(foodTypeResponse.isSuccess()){
				if(foodTypeResponse.data != null && foodTypeResponse.data.size() > 0){
					Log.v(TAG, "food type list page="+foodTypeResponse.page+",food type list size="+foodTypeResponse.data.size());
					// Each subcategory button clears the search, takes its tag as the new typeId,
					// marks itself through setOnclickBtnType, and reloads both the subcategories
					// and page 1 of the list.
					listHead.setModelToTypeLayout(this.getApplicationContext(), foodTypeResponse.data, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							edtsearchfoods.setText("");
							keyWord = "";
							listHead.setTextToTitle(((TextView)v).getText().toString().trim());
							typeId = (String) v.getTag();
							foodListAdapter.removeAllData2();
							//再次请求树状接口
							initFoodTypeListThread(typeId, dType);
							listHead.setOnclickBtnType((TextView)v, AddDietForType.this.getApplicationContext());
							//请求列表接口
							initFoodListThread(1,10014,typeId, true,keyWord);
						}
					});
				}else{
					// A category with no subcategories hides the button area of the header.
					listHead.setVisibilityToTypeLayout(View.GONE);
				}
			}else{
				Toast.makeText(AddDietForType.this, foodTypeResponse.text, Toast.LENGTH_LONG).show();
			}
			// Marking END lets initFoodTypeListThread accept the next type request.
			foodTypeThread.setYunThreadStatusEnd();
		}else if(msg.what == 10014){
			if(pDialog != null){
				pDialog.dismiss();
			}
			foodListResponse = (FoodListResponse) foodListThread.getResponse();
			if(foodListResponse.isSuccess()){
				if(foodListResponse.data != null && foodListResponse.data.size() > 0){
					Log.v(TAG, "food list page="+foodListResponse.page+",food list total page="+foodListResponse.totalPage
							+",food list size="+foodListResponse.data.size());
					foodListAdapter.setFatherView(2);
					foodListAdapter.setAddTime(addTime);
					page = foodListResponse.page;
					totalPage = foodListResponse.totalPage;
					// On page 1 the old rows are cleared before appending, so a first load,
					// category change or search replaces the list, while later pages (2, 3, …) are
					// added below.
					if (page == 1) foodListAdapter.removeAllData2();
					foodListAdapter.addData(foodListResponse.data);
					foodListAdapter.setBaseUrl(foodListResponse.baseUrl);
				}else{
					// An empty successful result clears the list without a message.
					foodListAdapter.removeAllData2();
				}
			}else{
				Toast.makeText(AddDietForType.this, foodListResponse.text, Toast.LENGTH_LONG).show();
			}
			foodListAdapter.notifyDataSetChanged();
			livadddietfortype.stopLoadMore();
			livadddietfortype.stopRefresh();
			foodListThread.setYunThreadStatusEnd();
		}else if(msg.what == 10029)
		{
			if(pDialog != null){
				pDialog.dismiss();
			}
			foodListResponse = (FoodListResponse) foodListThread.getResponse();
			if(foodListResponse.isSuccess()){
				if(foodListResponse.data != null && foodListResponse.data.size() > 0){
					Log.v(TAG, "food list page="+foodListResponse.page+",food list size="+foodListResponse.data.size());
					foodListAdapter.setFatherView(2);
					foodListAdapter.setAddTime(addTime);
					page = foodListResponse.page;
					totalPage = foodListResponse.totalPage;
					// Refresh results go through removeData instead of being appended.
					foodListAdapter.removeData(foodListResponse.data);
				}else{
					foodListAdapter.removeAllData2();
					Toast.makeText(AddDietForType.this, "食物列表数据为空", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(AddDietForType.this, foodListResponse.text, Toast.LENGTH_LONG).show();
			}
			foodListAdapter.notifyDataSetChanged();
			livadddietfortype.stopLoadMore();
			livadddietfortype.stopRefresh();
			foodListThread.setYunThreadStatusEnd();
		}else if(msg.what == -10001){
			if(pDialog != null){
				pDialog.dismiss();
			}
			Toast.makeText(AddDietForType.this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
			foodListAdapter.notifyDataSetChanged();
			livadddietfortype.stopLoadMore();
			livadddietfortype.stopRefresh();
			// The failure may come from either thread, so each one that exists is marked END to
			// let new requests start.
			if(foodTypeThread != null){
				foodTypeThread.setYunThreadStatusEnd();
			}
			if(foodListThread != null){
				foodListThread.setYunThreadStatusEnd();
			}
			
		}
		return false;
	}

	@Override
	protected void initListens() {
		tibadddietfortype.setClickListenerToLeftButton(this);
		tibadddietfortype.setClickListenerToRightButton(this);
		livadddietfortype.setXListViewListener(this);
		edtsearchfoods.setOnEditorActionListener(this);
	}

	@Override
	protected void initWedgets() {
		tibadddietfortype = (TitleBar) findViewById(R.id.tibadddietfortype);
		livadddietfortype = (XListView) findViewById(R.id.livadddietfortype);
		tibadddietfortype.setTextToRightButton("分类");
		tibadddietfortype.setTextToCenterTextView(R.string.choose_food);
		edtsearchfoods = (EditText) findViewById(R.id.edtsearchfoods);
		listHead = new AddDietListHeadView(this.getApplicationContext());
		listHead.setVisibilityToTitleTypeLayout(View.GONE);
		livadddietfortype.setPullLoadEnable(true);
		livadddietfortype.addHeaderView(listHead);
		foodListAdapter = new AddDietListAdapter(this, null);
		livadddietfortype.setAdapter(foodListAdapter);
		Bundle bundle = getIntent().getExtras();
		// Without extras no request is sent, and the list stays empty until a search is made.
		if(bundle != null){
			typeId = bundle.getString("typeId");
			addTime = bundle.getString("addTime");
			dType = bundle.getString("dType");
			String titleName = bundle.getString("titleName");
			listHead.setTextToTitle(titleName);
			//请求食物类型列表接口
			initFoodTypeListThread(typeId,dType);
			//请求食物列表接口
			initFoodListThread(1,10014,typeId, true,keyWord);
		}
		// Paired with unRegister in onDestroy.
		this.register();
	}
	
	@Override
	public void onBackPressed() {
		// The back key also goes up one category level, but unlike the left title button it keeps
		// the current keyword for the reload.
		doTypeBack();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btntitlebarleftlayout){
			//返回上一级类型
			edtsearchfoods.setText("");
			keyWord = "";
			doTypeBack();
		}else if(v.getId() == R.id.btntitlebarrightlayout){
			// The right 分类 button closes the screen directly instead of walking back through the
			// levels.
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unRegister();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL){
			// The search stays inside the current typeId and uses code 10014, so its page-1 result
			// replaces the list.
			keyWord = v.getText().toString().trim();
			//关键字查询功能，查询的是列表
			initFoodListThread(1,10014,typeId, true,keyWord);
		}
		return false;
	}

	@Override
	public void onLoadMore() {
		// With page 1 of 1 nothing is requested and 没有更多 is shown; with page 1 of 4 page 2 is
		// requested with the current category and keyword.
		if(page+1 > totalPage){
			Tools.myToast(this, "没有更多");
			foodListAdapter.notifyDataSetChanged();
			livadddietfortype.stopLoadMore();
			livadddietfortype.stopRefresh();
		}else{
			initFoodListThread(page+1, 10014, typeId, false,keyWord);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh reloads page 1 of the current category and keyword through the 10029 path.
		initFoodListThread(1, 10029, typeId, false,keyWord);
	}

}
