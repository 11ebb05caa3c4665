/*
 * Base for screens that set themselves up in a fixed order. onCreate copies an optional
 * account_token extra into Resource.uuid, applies page settings, inflates the layout from
 * getLayoutId, and creates a Handler that sends messages back to this activity's handleMessage. It
 * then lets the subclass find its views and attach listeners. Subclasses supply the three abstract
 * hooks and handleMessage, and can then call showProgress and toNextActivity.
 */
package com.cyrevo.extlibrary.struct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrevo.extlibrary.res.Resource;

public abstract class ActivityBase extends Activity implements android.os.Handler.Callback,View.OnClickListener {
	public Handler handler;
	
	public AlertDialog pDialog;
	protected Resources resources;
	/** 退出时进度条是否显示 */
	protected boolean isShowPauseAnim = true;
	/** 是否显示创建进度条 */
	protected boolean isShowCreateAnim = true;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Intent getIntent = getIntent();
		if(getIntent != null) {
			// Only a non-null, non-empty token replaces Resource.uuid, so a launch without the
			// extra keeps whatever value is already held there.
			String uuid = getIntent.getStringExtra("account_token");//从别的应用跳转大健康
			if(uuid != null && !"".equals(uuid))
				Resource.uuid = uuid;
		}
		
		System.gc();
		// Runs before setContentView so that an override can still request window features, which
		// Android refuses once content has been set.
		initPageSetting();
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		
		handler = new Handler(this);
		resources = this.getResources();
	
		initWedgets();
		initListens();
		
		//判断操作系统
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * 初始化窗口设置
	 */
	public void initPageSetting(){
		
	}

	protected abstract void initWedgets();
	protected abstract void initListens();
	protected abstract int getLayoutId();


	/**
	 * Resolves both string ids through resources, which is assigned only in onCreate, then
	 * forwards to the string overload, which a subclass can override.
	 */
	public void showProgress(int titleId,int msgId,boolean iscancle){

		showProgress(resources.getString(titleId),
				resources.getString(msgId),
				iscancle);
	}
	
	protected void showProgress(String titleStr,String msgStr,boolean iscancle){

 	}

	
	public void toNextActivity(Class<? extends Activity> thisClass) {
		Intent intent = new Intent(this, thisClass);
		startActivity(intent);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
