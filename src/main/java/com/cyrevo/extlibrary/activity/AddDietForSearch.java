/*
 * Lets the user search foods by keyword and page through the results in a pull-to-refresh list
 * whose rows carry the add time passed in with the intent. Each query runs on an InquiryFoodThread
 * that posts back to the shared handler, and handleMessage reads that thread's response: code
 * 10032 appends a page to the adapter, 10033 passes the rows to the adapter's removeData, and
 * -10001 reports a network failure. A new thread starts only after the previous one has been
 * marked END, so a request made while one is still running is dropped without notice. A
 * refresh_data broadcast closes the screen.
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
import com.cyrevo.extlibrary.api.response.InquiryFoodResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.InquiryFoodThread;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.TitleBar;
import com.cyrevo.extlibrary.view.XListView;

/**
 * 寻找食物
 */
public class AddDietForSearch extends ActivityBase implements
		TextView.OnEditorActionListener, XListView.IXListViewListener {
	/**
	 * Kept so that load-more and refresh repeat the last search term; it starts empty, so the
	 * first query sent from initWedgets carries no keyword.
	 */
	private String keyWord = "";// 关键字查询
	private TitleBar tibadddietsearch;
	private EditText edtsearchfoods;
	private XListView livadddietsearch;
	private AddDietListAdapter foodListAdapter = null;
	private InquiryFoodThread inquiryFoodThread;
	private InquiryFoodResponse inquiryFoodResponse;
	/**
	 * page and totalPage change only on a successful, non-empty response, and onLoadMore compares
	 * them before asking for the next page.
	 */
	private int page = 1;
	private int totalPage = 1;
	private String addTime = "";// 从哪个时间添加食物

	// 广播接收者，用于结束掉界面
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.ubunta.action.refresh_data".equals(intent.getAction())) {
				// 结束掉当前界面
				finish();
			}
		}

	};

	/**
	 * 初始化查询食物线程
	 * 
	 * @param pNo 要查询的页数
	 * @param handleWhat 交给谁来处理
	 * @param keyWord
	 * @param isShowDialog 是否显示请求对话框
	 */
	private void initFindFoodThread(int pNo, int handleWhat, String keyWord,
			boolean isShowDialog) {
		// Keeps one request in flight: while the current thread is not END, this call does
		// nothing, and no progress dialog is shown either.
		if (inquiryFoodThread == null
				|| inquiryFoodThread.getThreadStatus() == ThreadStatus.END) {
			// handleWhat becomes the message code that handleMessage switches on, which decides
			// whether rows are appended (10032) or passed to removeData (10033).
			inquiryFoodThread = new InquiryFoodThread(handler, handleWhat,
					keyWord, "", pNo, DateUtil.getNowDate());
			inquiryFoodThread.start();
			if (isShowDialog) {
				super.showProgress(R.string.progress_dialog_message,
						R.string.progress_dialog_message, false);
			}
		}
	}

	// 注册广播接收者
	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ubunta.action.refresh_data");
		registerReceiver(receiver, filter);
	}

	// 解除广播接收者
	private void unRegister() {
		unregisterReceiver(receiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_diet_for_search;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 10032:
			// 将查询结果追加到列表
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// The response is read from the thread field, which still holds the thread that posted
			// this message because no newer thread can start before this one is marked END.
			inquiryFoodResponse = (InquiryFoodResponse) inquiryFoodThread
					.getResponse();
			if (inquiryFoodResponse.isSuccess()) {
				if (inquiryFoodResponse.data != null
						&& inquiryFoodResponse.data.size() > 0) {
					Log.v(AddDietForSearch.class.getSimpleName(),
							"find food page=" + inquiryFoodResponse.page
									+ "find food total page="
									+ inquiryFoodResponse.totalPage
									+ ",find food size="
									+ inquiryFoodResponse.data.size());
					page = inquiryFoodResponse.page;
					totalPage = inquiryFoodResponse.totalPage;
					foodListAdapter.setFatherView(3);
					foodListAdapter.setAddTime(addTime);
					foodListAdapter.setBaseUrl(inquiryFoodResponse.baseUrl);
					foodListAdapter.addData(inquiryFoodResponse.data);
				} else {
					Toast.makeText(AddDietForSearch.this, "食物列表数据为空！",
							Toast.LENGTH_LONG).show();
					// A successful but empty result clears the list instead of leaving stale rows.
					foodListAdapter.removeAllData();
				}
			} else {
				Toast.makeText(AddDietForSearch.this,
						inquiryFoodResponse.text, Toast.LENGTH_LONG).show();
			}
			foodListAdapter.notifyDataSetChanged();
			livadddietsearch.stopLoadMore();
			livadddietsearch.stopRefresh();
			// Marking the thread END is what lets initFindFoodThread start the next request;
			// without it every later search, refresh and load-more would be ignored.
			inquiryFoodThread.setYunThreadStatusEnd();
			break;
		case 10033:
			if (pDialog != null) {
				pDialog.dismiss();
			}
			inquiryFoodResponse = (InquiryFoodResponse) inquiryFoodThread
					.getResponse();
			if (inquiryFoodResponse.isSuccess()) {
				if (inquiryFoodResponse.data != null
						&& inquiryFoodResponse.data.size() > 0) {
					Log.v(AddDiet.class.getSimpleName(), "find food page="
							+ inquiryFoodResponse.page + ",find food size="
							+ inquiryFoodResponse.data.size());
					page = inquiryFoodResponse.page;
					totalPage = inquiryFoodResponse.totalPage;
					foodListAdapter.setFatherView(3);
					foodListAdapter.setAddTime(addTime);
					foodListAdapter.setBaseUrl(inquiryFoodResponse.baseUrl);
					foodListAdapter.removeData(inquiryFoodResponse.data);
				} else {
					Toast.makeText(AddDietForSearch.this, "食物列表数据为空！",
							Toast.LENGTH_LONG).show();
					foodListAdapter.removeAllData();
				}
			} else {
				Toast.makeText(AddDietForSearch.this,
						inquiryFoodResponse.text, Toast.LENGTH_LONG).show();
			}
			foodListAdapter.notifyDataSetChanged();
			livadddietsearch.stopLoadMore();
			livadddietsearch.stopRefresh();
			inquiryFoodThread.setYunThreadStatusEnd();
			break;

		case -10001:
			if (pDialog != null) {
				pDialog.dismiss();
			}
			Toast.makeText(AddDietForSearch.this, "网络连接失败,请检查网络后刷新！",
					Toast.LENGTH_LONG).show();
			foodListAdapter.notifyDataSetChanged();
			livadddietsearch.stopLoadMore();
			livadddietsearch.stopRefresh();
			// Unlike the result cases, this one allows the thread field to be null.
			if (inquiryFoodThread != null) {
				inquiryFoodThread.setYunThreadStatusEnd();
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void initListens() {
		tibadddietsearch.setClickListenerToLeftButton(this);
		edtsearchfoods.setOnEditorActionListener(this);
		livadddietsearch.setXListViewListener(this);
	}

	@Override
	protected void initWedgets() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString returns null when the key is absent, replacing the empty default.
			addTime = bundle.getString("addTime");
		}
		tibadddietsearch = (TitleBar) findViewById(R.id.tibadddietsearch);
		edtsearchfoods = (EditText) findViewById(R.id.edtsearchfoods);
		livadddietsearch = (XListView) findViewById(R.id.livadddietsearch);
		tibadddietsearch.setTextToCenterTextView(R.string.food_search);
		tibadddietsearch.setVisibilityToRightButton(View.INVISIBLE);
		livadddietsearch.setPullLoadEnable(true);
		foodListAdapter = new AddDietListAdapter(this, null);
		livadddietsearch.setAdapter(foodListAdapter);
		// 执行首次查询
		initFindFoodThread(1, 10032,
				keyWord, false);
		// Paired with unRegister in onDestroy.
		this.register();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btntitlebarleftlayout) {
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
		// IME_NULL covers the Enter key from a hardware keyboard; returning false leaves the
		// default editor handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_NULL) {
			// 进行关键字查询
			keyWord = v.getText().toString().trim();
			initFindFoodThread(1,
					10033, keyWord,
					false);
		}
		return false;
	}

	@Override
	public void onLoadMore() {
		// With page 2 of 3 the next request asks for page 3; with page 3 of 3 it only shows 没有更多
		// and closes the loading footer.
		if (page + 1 > totalPage) {
			Tools.myToast(this, "没有更多");
			foodListAdapter.notifyDataSetChanged();
			livadddietsearch.stopLoadMore();
			livadddietsearch.stopRefresh();
		} else {
			initFindFoodThread(page + 1,
					10032, keyWord,
					false);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1 with the current keyword, through the 10033 path.
		initFindFoodThread(1, 10033,
				keyWord, false);
	}
}
