/*
 * Shows the user's GPS sport records as a list grouped by month, with pull-to-refresh, paging and
 * delete. Page requests go through GpsSportListThread and deletes through ACommonThread, and both
 * report back to handleMessage by message code: 10082 for the list, 10085 for a delete and -10001
 * for a network failure. Each received page is added to loadedRecords. The whole set is then
 * regrouped by packageData and handed to mCategoryAdapter through drawList, as one title row and
 * one GpsSportListContentAdaptar per month. The isRefreshing and isLoading flags decide whether
 * page 1 or the next page is requested and whether kept records are cleared first.
 */
package com.cyrevo.extlibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapter.GpsSportListTitleAdaptar;
import com.cyrevo.extlibrary.api.response.ACommonResponse;
import com.cyrevo.extlibrary.api.response.GpsSportListResponse;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.ACommonThread;
import com.cyrevo.extlibrary.thread.GpsSportListThread;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.XListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 描述：gps运动列表
 */
public class GpsSportListActivity extends ActivityBase implements XListView.IXListViewListener {

	private static final String TAG = "GpsSportListActivity";
	private TitleBar titleBar;
	/**
	 * Holds the last list response received; onLoadMore reads its page and total page count, and
	 * requstServer derives the next page number from it.
	 */
	private GpsSportListResponse response;
	private SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Used for distances after dividing by 1000, so 3800 is shown as "3.80".
	 */
	private DecimalFormat decimalFormat =new DecimalFormat("#######0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	/**
	 * Formats sport durations rather than clock times; initWedgets gives it the GMT zone.
	 */
	private SimpleDateFormat timeForamt =new SimpleDateFormat("HH:mm:ss");
	private XListView  categoryList ;
	private GpsSportListThread listThread;
	private ACommonThread deleteThread;
	private Dialog dialog;
	/**
	 * 是否正在刷新
	 */
	private boolean isRefreshing = false;
	/**
	 * 是否正在加载更多
	 */
	private boolean isLoading = false;
	/**
	 * 已加载的全部运动记录
	 */
	private List<GpsSportModel> loadedRecords = new ArrayList<GpsSportModel>();

	/**
	 * 删除历史记录
	 */
	public void deleteHistoryData(int id) {
		// A delete starts only when none is running, so a second confirm while one is pending is
		// silently ignored.
		if (deleteThread == null || deleteThread.getThreadStatus() == ThreadStatus.END) {
			Map<String, String> map = new HashMap<String, String>();
			// The record id is sent as a string under "ids", and the reply arrives as message
			// 10085.
			map.put("ids",id+"");
			deleteThread = new ACommonThread<>(handler, 10085,
					"api/deletegps.do", ACommonResponse.class, map);
			deleteThread.start();
		}
	}
	/**
	 * Adds one group per map from packageData; a null or empty list, from no records or a begin
	 * time that failed to parse, adds nothing.
	 */
	public void drawList(List<Map<String, Object>> data) {
		if (data != null && data.size() > 0) {

			for (Map<String, Object> m : data) {

				// The map itself supplies the title row through its "titleHead" and
				// "titleContent", and its "list" entry backs the record rows beneath it.
				mCategoryAdapter.addCategory(m,
						new GpsSportListContentAdaptar(GpsSportListActivity.this, R.layout.gps_sport_list_item,
								(List<GpsSportModel>) m.get("list")));
			}

		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.gps_sport_list;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every branch falls through to return false.
		switch (msg.what) {
		case -10001:
			Toast.makeText(this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
			// Marking the threads ended reopens the guards in deleteHistoryData and requstServer,
			// so a later request can start; the failure does not say which request failed.
			if (deleteThread != null) {
				deleteThread.setYunThreadStatusEnd();
			}
			if (listThread != null) {
				listThread.setYunThreadStatusEnd();
			}
			isRefreshing = false;
			isLoading = false;
			categoryList.stopLoadMore();
			categoryList.stopRefresh();
			break;
		case 10082:
			// 获取gps运动列表
			response = (GpsSportListResponse) listThread.getResponse();
			if (response.isSuccess()) {
				// The kept records are cleared only on a refresh, so a load-more result is appended
				// to them and all months are regrouped together.
				if (isRefreshing) {
					loadedRecords.clear();
				}
				if (response.getData() != null) {
					loadedRecords.addAll(response.getData());
				}
				// The adapter is emptied and rebuilt from all kept records each time, so a month
				// that ends one page and starts the next ends up in a single group.
				mCategoryAdapter.clearList();

				drawList(packageData(loadedRecords));
				mCategoryAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, response.text, Toast.LENGTH_SHORT).show();
			}
			// Both flags are reset whether or not the request succeeded, and ending the thread
			// lets the next refresh or load start.
			isRefreshing = false;
			isLoading = false;
			categoryList.stopLoadMore();
			categoryList.stopRefresh();
			listThread.setYunThreadStatusEnd();
			break;
		case 10085:
			//删除运动记录
			Response deleteHistoryDataResponse = deleteThread.getResponse();
			if (deleteHistoryDataResponse.isSuccess()) {
				Tools.toast(GpsSportListActivity.this, "删除成功", Toast.LENGTH_SHORT);
				// Setting isRefreshing makes the 10082 branch clear loadedRecords, so the list is
				// reloaded from page 1 without the deleted record.
				isRefreshing = true;
				requstServer();
			} else {
				Toast.makeText(GpsSportListActivity.this, deleteHistoryDataResponse.text, Toast.LENGTH_SHORT).show();
			}
			deleteThread.setYunThreadStatusEnd();
			break;
		default:
			break;
		}
		return false;
	}
	
	



	@Override
	protected void initListens() {
		titleBar.setClickListenerToLeftButton(this);
		categoryList.setXListViewListener(this);
	

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
			@Override 
		    public void onItemClick(AdapterView<?> parent, View view, int position, 
		            long id) { 
		        // The row id, not the position, is used as the index into mCategoryAdapter.
		        int maTest = (int) id;
		        int viewType=mCategoryAdapter.getItemViewType(maTest);
		        // 类型0为分组标题，不响应点击
		        if(viewType!=0){
		            // The chosen record is passed whole as the serializable extra "data", which
		            // GpsSportListDetailActivity reads back in init.
		            GpsSportModel q= (GpsSportModel) mCategoryAdapter.getItem((int)id);
		            Intent intent=new Intent();
		            Bundle bundle=new Bundle();
		            bundle.putSerializable("data", q);
		            intent.putExtras(bundle);
		            intent.setClass(GpsSportListActivity.this, GpsSportListDetailActivity.class);
		            startActivity(intent);
		            
		        }

		    } 
		}); 
		
		
		categoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final GpsSportModel q = (GpsSportModel) mCategoryAdapter.getItem((int)id);
				int maTest = (int) id;
		        int viewType = mCategoryAdapter.getItemViewType(maTest);
		        if(viewType != 0){
		        	// Only record rows open the delete dialog, though the long press is consumed
		        	// by returning true for title rows too.
		        	dialog=new Dialog(GpsSportListActivity.this,R.style.FullHeightDialog);
		    		dialog.show();
		    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    		dialog.setCancelable(false);//设置为不能取消
		    		dialog.setContentView(R.layout.dialog_delete_diet);
		    		Button btn_cancel=(Button)dialog.findViewById(R.id.btn_delete_cancel);
		    		Button btn_sure=(Button)dialog.findViewById(R.id.btn_delete_sure);
		    		// Confirming starts the delete and closes the dialog at once; the outcome is
		    		// reported later by a toast from handleMessage.
		    		btn_sure.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				deleteHistoryData(q.getId());
		    				dialog.dismiss();
		    			}
		    		});
		    		btn_cancel.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				dialog.dismiss();
		    			}
		    		});
		    		
		        }
				
				return true;
			}
			
		});
		
		

	}

	@Override
	protected void initWedgets() {
		titleBar = (TitleBar) findViewById(R.id.gps_list_titlebar);
		// With GMT, a seconds count turned into a Date formats as elapsed time, without the
		// device's zone offset being added.
		timeForamt.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		titleBar.setAllTextToCenterTextView("历史记录");
		titleBar.setVisibilityToRightButtonImg(View.GONE);
		titleBar.setVisibilityToRightButtonTxt(View.GONE);
		categoryList = (XListView) findViewById(R.id.categoryList);
		categoryList.setPullLoadEnable(true);
		categoryList.setPullRefreshEnable(true);
		categoryList.setAdapter(mCategoryAdapter);
		// isLoading is false on this first call, so page 1 is requested.
		requstServer();
		
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btntitlebarleftlayout) {
			GpsSportListActivity.this.finish();
		}
	}

	/**
	 * 刷新页面
	 */
	@Override
	public void onRefresh() {
		// A refresh is ignored while one is pending; handleMessage clears the flag when the reply
		// or a failure arrives.
		if (!isRefreshing) {
			isRefreshing = true;
			requstServer();
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (!isLoading) {
			// Loading more does nothing until the first page has arrived.
			if (response == null) {
				return;
			}
			isLoading = true;
			// Example: on page 2 with totalPage 2, 3 > 2, so no request is made and the footer is
			// stopped.
			if ((response.getPage() + 1) > response.getTotalPage()) {
				// 已经到最大页
				isLoading = false;
				categoryList.stopLoadMore();
				Tools.toast(GpsSportListActivity.this, "没有更多", Toast.LENGTH_SHORT);
			} else {
				// isLoading is already true here, so requstServer asks for response.getPage() + 1.
				requstServer();

			}

		}
	}

	/**
	 * 分组标题适配器
	 */
	private GpsSportListTitleAdaptar mCategoryAdapter = new GpsSportListTitleAdaptar() {
		@Override
		protected View getTitleView(String titleHead, String titleContent, int position, View convertView, ViewGroup parent) {
			// Builds a new title row on each call; titleHead is the 1-based month number and
			// titleContent that month's distance string from packageData.
			View view =getLayoutInflater().inflate(R.layout.gps_sport_list_title,null);
			TextView date =(TextView) view.findViewById(R.id.date_time);
			TextView month_distance =(TextView) view.findViewById(R.id.month_distance);
			if (date != null) {
				//titleHead 等于月份，titleContent等于当月的距离
				date.setText(titleHead);
				month_distance.setText(titleContent);
			}
			
			return view;
		}
	};

	
	/**
	 * 按月份对运动记录分组，并统计每月的距离
	 */
	public List<Map<String, Object>> packageData(List<GpsSportModel> listData) {
		// Stays null for a null or empty list, and is reset to null on any exception, such as an
		// unparseable begin time.
		List<Map<String, Object>> titleContent = null; // 分组内容
		if (listData != null && listData.size() > 0) {
			Calendar cal = Calendar.getInstance();
			// 拼装ListView显示的数据
			try {
				// -1 means no group has started yet, so the first record takes the else branch and
				// opens one.
				int startGroup = -1; // 当前分组标识
				titleContent = new ArrayList<Map<String, Object>>(); // 分组数据
				List<GpsSportModel> currentConurrent = new ArrayList<GpsSportModel>(); // 当前分组下对应的子数据
				Map<String, Object> currentTitle = new HashMap<String, Object>();
				int distance = 0;
				// Groups are runs of consecutive records with the same calendar month, so the
				// input must be ordered by time. The year is not part of the key, and a month that
				// appears again later starts a new group.
				for (GpsSportModel msg : listData) {
					cal.setTime(dataFormat.parse(msg.getBeginTime()));
					int currGroup = cal.get(Calendar.MONTH);
					if (currGroup != startGroup && startGroup!=-1) { // 新分组
						// startGroup still holds the previous record's 0-based month, so adding
						// one gives the closed group's 1-based month; March (2) becomes 3.
						startGroup ++ ; //加一个月份，由于月份是从0开始的
						currentTitle.put("titleHead",startGroup);
						currentTitle.put("titleContent",decimalFormat.format((float)(distance)/ (float)1000));
						currentTitle.put("list", currentConurrent);
						titleContent.add(currentTitle); // 添加本组数据
						currentConurrent = new ArrayList<GpsSportModel>(); // 初始化用于下组数据的存放
						currentTitle = new HashMap<String, Object>();
						
						currentConurrent.add(msg); // 添加当前对象
						startGroup = cal.get(Calendar.MONTH);
						// Each distance is truncated to int before summing, and the new group
						// starts from the current record's distance. Example: 1500 and 2300 in one
						// month give titleContent "3.80".
						distance = (int) msg.getDistance();
					} else {
						startGroup = cal.get(Calendar.MONTH);
						distance += (int)msg.getDistance();
						currentConurrent.add(msg);
					}
				}
				// Closes the last group, which the loop itself never adds.
				startGroup ++;//加一个月份，由于月份是从0开始的
				currentTitle.put("titleHead",startGroup);
				currentTitle.put("titleContent",decimalFormat.format((float)(distance)/ (float)1000));
				currentTitle.put("list", currentConurrent);
				titleContent.add(currentTitle); // 添加本组数据 
			} catch (Exception e) {
				e.printStackTrace();
				titleContent = null;
			}
		}
		return titleContent;
	}
	/**
	 * 分组的内容数据适配器
	 */
	public class GpsSportListContentAdaptar extends ArrayAdapter<GpsSportModel> {
		private int resourceId;
		public GpsSportListContentAdaptar(Context context,
				int resource, List<GpsSportModel> objects) {
			super(context, resource, objects);
			resourceId=resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GpsSportModel gpsSport=getItem(position);
			LinearLayout content = (LinearLayout)getLayoutInflater().inflate(resourceId, null);
			ImageView gps_sport_type=(ImageView)content.findViewById(R.id.gps_sport_type);
			TextView gps_sport_distance=(TextView)content.findViewById(R.id.gps_sport_distance);
			TextView gps_sport_time=(TextView)content.findViewById(R.id.gps_sport_time);
			TextView gps_sport_pace=(TextView)content.findViewById(R.id.gps_sport_pace);
			
			// Type 1 shows the walk icon, 2 the run icon, and any other value the riding icon.
			if(gpsSport.getType()==1){
				gps_sport_type.setBackgroundResource(R.drawable.gps_walk);
			}else if(gpsSport.getType()==2){
				gps_sport_type.setBackgroundResource(R.drawable.gps_run);
			}else{
				gps_sport_type.setBackgroundResource(R.drawable.gps_riding);
			}
			
			gps_sport_distance.setText(decimalFormat.format((float)(gpsSport.getDistance())/(float)1000));
			Calendar sportTime = Calendar.getInstance();
			// getStonline is in seconds, and multiplying by 1000L does the work in long; 3725
			// seconds prints as "01:02:05".
			sportTime.setTimeInMillis((gpsSport.getStonline() * 1000L));
			gps_sport_time.setText(timeForamt.format(sportTime.getTime()));
			// Average pace in seconds is shown as minutes and seconds without zero padding, so 330
			// gives 5'30'' and 305 gives 5'5''.
			gps_sport_pace.setText((gpsSport.getAvgPace()/60) + "'" + (gpsSport.getAvgPace()%60) + "''");
			
			
			return content;
		}
	
	}

	
	/**
	 * 请求服务器
	 */
	public void requstServer() {
		// Only one list request runs at a time; 10082 is the code handled in handleMessage.
		// Loading more asks for the page after the last one received, anything else for page 1.
		if (listThread == null || listThread.getThreadStatus() == ThreadStatus.END) {
			listThread = new GpsSportListThread(handler, 10082, isLoading ? response.getPage() + 1 : 1);
			listThread.start();
		}
	}
	

}
