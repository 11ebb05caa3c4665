/*
 * Screen for viewing and saving a user's sport, sleep and diet goals, where an intent extra picks
 * which of the three sections is shown. Tapping a diet option stores a goal code and moves that
 * section's indicator line. The right title-bar button starts a background SetThread and shows a
 * progress dialog. The thread replies through the handler with what-code 10016 on completion or
 * -10001 on network failure. Each reply closes the dialog, reports the outcome and marks the
 * thread ended so a later save can start, while helper methods turn numbers into seek bar
 * positions, three-way indicator lines and hour/minute text.
 */
package com.cyrevo.extlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.api.response.SetResponse;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.struct.ThreadStatus;
import com.cyrevo.extlibrary.thread.SetThread;
import com.cyrevo.extlibrary.utils.Tools;
import com.cyrevo.extlibrary.view.TitleBar;

public class Target extends ActivityBase implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "SportTarget";

	private LinearLayout sport_targetlayout;
	private LinearLayout sleep_targetlayout;
	private LinearLayout diet_targetlayout;

	private TitleBar tibsporttarget;

	/**
	 * Hours and minutes of the last value passed to setSleepTarget, starting at 8 and 0.
	 */
	private int hourhint = 8;
	private int minhint = 0;

	/**
	 * Every path that touches the popup null-checks it before dismissing, so it may never be
	 * created.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	private EditText edit_text;

	private TextView sport_target;
	private TextView sport_easy;
	private SeekBar sport_seekBar;
	private ImageView sport_easy_line;
	private TextView sport_suggest;
	private ImageView sport_suggest_line;
	private TextView sport_active;
	private ImageView sport_active_line;

	private TextView sleep_target_hour;
	private TextView sleep_target_hour_unit;
	private TextView sleep_target_min;
	private TextView sleep_target_min_unit;
	private TextView sleep_easy;
	private ImageView sleep_easy_line;
	private TextView sleep_suggest;
	private ImageView sleep_suggest_line;
	private TextView sleep_active;
	private ImageView sleep_active_line;
	private SeekBar sleep_seekBar;

	private TextView diet_easy;
	private ImageView diet_easy_line;
	private TextView diet_suggest;
	private ImageView diet_suggest_line;
	private TextView diet_active;
	private ImageView diet_active_line;

	private SetThread setThread;
	private String sport;
	private String startTime;

	/**
	 * Set to true once a save has been requested from the right title-bar button.
	 */
	private boolean isSetGoal = false;
	private int sleepTargetVal = 0;
	/**
	 * Diet goal code sent with a save; onClick maps easy to 2, suggest to 3 and active to 1, so
	 * the default of 1 matches the active line in setDietLine.
	 */
	private int dietaryGoal = 1;

	private int sportTargetMin = 0;
	private int sportTargetMax = 0;
	private int sleepTargetMin = 0;
	private int sleepTargetMax = 0;

	private void set(String weight, String stature, String nickName,
			String activeLevel, String gender, String disease_history,
			String disease_descript, String mobilePhone, String address,
			String headImg,String birthday, String realName,String foodReminderFlag,
			String foodReminderTime, String sportReminder, String breakfastTime,
			String lunchTime, String dinnerTime, String sportTarget,
			String sleepTargetMinutes,int dietaryGoal) {
		// A new save starts only when no thread exists or the previous one has ended, so taps
		// while a save is running are ignored.
		if(setThread==null || setThread.getThreadStatus() == ThreadStatus.END){
			
			// The what-code 10016 given here is the case handleMessage uses to pick up this
			// thread's response.
			setThread = new SetThread(handler, 10016, weight, stature, nickName,
					activeLevel, gender, disease_history, disease_descript,
					mobilePhone, address,headImg, birthday, realName,foodReminderFlag, foodReminderTime,
					sportReminder, breakfastTime, lunchTime, dinnerTime,
					sportTarget, sleepTargetMinutes,dietaryGoal,3);
			setThread.start();
			// The progress dialog stays up until handleMessage dismisses it on either reply code.
			super.showProgress(R.string.progress_dialog_message,
					R.string.progress_dialog_message, false);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.target;
	}

	@Override
	public boolean handleMessage(Message msg) {
		 switch (msg.what) {

         case 10016: {
        	 Log.d(TAG, "handleMessage   H_DO_LOGIN");
        	 if (pDialog != null) {
        			pDialog.dismiss();
        		}
        	 // The response is read from the thread that sent the message, so setThread must still
        	 // refer to that thread here.
        	 SetResponse response = (SetResponse) setThread
 					.getResponse(); 			
  			if (response.isSuccess()) {	
  				Tools.myToast(this, response.text);
  				Intent i = new Intent();// 创建Intent对象
  				setResult(RESULT_OK, i);
  				// On success the caller receives RESULT_OK through an empty Intent, and a
  				// broadcast tells other screens to refresh user info.
  				Tools.sendBroadcast(this.getApplicationContext(), "com.ubunta.action.userinfo_refresh");
  			} else {
  				Toast.makeText(this, response.text,
  						Toast.LENGTH_LONG).show();
  	 		}
	     	// Marking the thread ended is what lets the guard in set start another save.
	     	setThread.setYunThreadStatusEnd();
         }
         break; 
         
      
         case -10001:
             Log.d(TAG, "netError");
             if (pDialog != null) {
     			pDialog.dismiss();
     		}
             Toast.makeText(this, "网络连接失败,请检查网络后刷新！", Toast.LENGTH_LONG).show();
             // A failed network call also ends the thread, so the user can retry by tapping save
             // again.
             setThread.setYunThreadStatusEnd();
             break;
         }
	 	// Returning false reports the message as unhandled to the caller.
	 	return false;
	}

	
	@Override
	protected void initListens() {
		tibsporttarget.setClickListenerToRightButton(this);
		tibsporttarget.setClickListenerToLeftButton(this);
		// This activity handles title-bar clicks, option clicks and both seek bars' change
		// callbacks itself.
		sport_seekBar.setOnSeekBarChangeListener(this);
		sport_easy.setOnClickListener(this);
		sport_suggest.setOnClickListener(this);
		sport_active.setOnClickListener(this);
		sleep_seekBar.setOnSeekBarChangeListener(this);
		sleep_easy.setOnClickListener(this);
		sleep_suggest.setOnClickListener(this);
		sleep_active.setOnClickListener(this);
		diet_easy.setOnClickListener(this);
		diet_suggest.setOnClickListener(this);
		diet_active.setOnClickListener(this);
	}

	@Override
	protected void initWedgets() {
		tibsporttarget = (TitleBar)findViewById(R.id.sporttarget);
		tibsporttarget.setVisibilityToRightButtonImg(View.GONE);
		tibsporttarget.setTextToCenterTextView(R.string.target_title);
		sport_target = (TextView) findViewById(R.id.sport_target);
		sport_easy = (TextView) findViewById(R.id.sport_easy);
		sport_seekBar = (SeekBar) findViewById(R.id.sport_seekBar);
		sport_easy_line = (ImageView) findViewById(R.id.sport_easy_line);
		sport_suggest = (TextView) findViewById(R.id.sport_suggest);
		sport_suggest_line = (ImageView) findViewById(R.id.sport_suggest_line);
		sport_active = (TextView) findViewById(R.id.sport_active);
		sport_active_line = (ImageView) findViewById(R.id.sport_active_line);

		sleep_target_hour = (TextView) findViewById(R.id.sleep_target_hour);
		sleep_target_hour_unit = (TextView) findViewById(R.id.sleep_target_hour_unit);
		sleep_target_min = (TextView) findViewById(R.id.sleep_target_min);
		sleep_target_min_unit = (TextView) findViewById(R.id.sleep_target_min_unit);
		sleep_easy = (TextView) findViewById(R.id.sleep_easy);
		sleep_easy_line = (ImageView) findViewById(R.id.sleep_easy_line);
		sleep_suggest = (TextView) findViewById(R.id.sleep_suggest);
		sleep_suggest_line = (ImageView) findViewById(R.id.sleep_suggest_line);
		sleep_active = (TextView) findViewById(R.id.sleep_active);
		sleep_active_line = (ImageView) findViewById(R.id.sleep_active_line);
		sleep_seekBar = (SeekBar) findViewById(R.id.sleep_seekBar);

		diet_easy = (TextView) findViewById(R.id.diet_easy);
		diet_easy_line = (ImageView) findViewById(R.id.diet_easy_line);
		diet_suggest = (TextView) findViewById(R.id.diet_suggest);
		diet_suggest_line = (ImageView) findViewById(R.id.diet_suggest_line);
		diet_active = (TextView) findViewById(R.id.diet_active);
		diet_active_line = (ImageView) findViewById(R.id.diet_active_line);

		sport_targetlayout = (LinearLayout) findViewById(R.id.sport_targetlayout);
		sleep_targetlayout = (LinearLayout) findViewById(R.id.sleep_targetlayout);
		diet_targetlayout = (LinearLayout) findViewById(R.id.diet_targetlayout);
	    // The "type" extra selects the section: "sleep", "sport" or "diet" shows only that layout,
	    // and any other non-empty value shows all three. With no extras, a null type or an empty
	    // string, the visibility from the layout file is left unchanged.
	    Bundle bundle = getIntent().getExtras();
	     if (bundle!= null) {
	    	String type = bundle.getString("type");
	        if(type != null && !"".equals(type)){
	        	if (type.equals("sleep")) {
	    			sleep_targetlayout.setVisibility(View.VISIBLE);
	    			sport_targetlayout.setVisibility(View.GONE);
	    			diet_targetlayout.setVisibility(View.GONE);

	    		} else if (type.equals("sport")) {
	    			sleep_targetlayout.setVisibility(View.GONE);
	    			sport_targetlayout.setVisibility(View.VISIBLE);
	    			diet_targetlayout.setVisibility(View.GONE);

	    		} else if (type.equals("diet")) {
	    			sleep_targetlayout.setVisibility(View.GONE);
	    			sport_targetlayout.setVisibility(View.GONE);
	    			diet_targetlayout.setVisibility(View.VISIBLE);

	    		} else {
	    			sleep_targetlayout.setVisibility(View.VISIBLE);
	    			sport_targetlayout.setVisibility(View.VISIBLE);
	    			diet_targetlayout.setVisibility(View.VISIBLE);
	    		}
	        	
	        }

		}
	}

	public void onClick(View v) {
		// Any click first closes an open popup, so a tap never leaves it showing.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (v.getId() == R.id.btntitlebarrightlayout) {
		
			// Saving sends null for every profile field except the value in the sportReminder
			// position and the diet goal code.
			android.util.Log.d("-------------------", "-----------------" + sport);
       	set(null, null, null, null, null, null, null, null, null, null,
      		   null, null, null,null, startTime, null, null,
						null, null, null, dietaryGoal);
			isSetGoal = true;

		} else if (v.getId() == R.id.btntitlebarleftlayout) {
			finish();
		} else if (v.getId() == R.id.diet_easy) {
			// Each diet option updates the stored code and redraws the indicator line, but nothing
			// is sent until the save button is pressed.
			dietaryGoal = 2;
			setDietLine(dietaryGoal);
		} else if (v.getId() == R.id.diet_suggest) {
			dietaryGoal = 3;
			setDietLine(dietaryGoal);
		} else if (v.getId() == R.id.diet_active) {
			dietaryGoal = 1;
			setDietLine(dietaryGoal);
		}

	}

	
	/**
	 * Back closes a showing popup instead of leaving. With no popup it finishes the activity.
	 * Other keys fall through with false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 返回键操作监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();// 关闭提示框
			} else
				finish();
		}
		return false;
	}

	/**
	 * The seek bar callbacks are empty, so dragging either bar changes no stored goal.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes the popup before the default handling runs.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Code 3 marks suggest and 1 marks active. Any other value, including 2, falls back to the
	 * easy line.
	 */
	public void setDietLine(int line) {
		if (line == 3) {
			diet_easy_line.setVisibility(View.INVISIBLE);
			diet_suggest_line.setVisibility(View.VISIBLE);
			diet_active_line.setVisibility(View.INVISIBLE);
		} else if (line == 1) {
			diet_easy_line.setVisibility(View.INVISIBLE);
			diet_suggest_line.setVisibility(View.INVISIBLE);
			diet_active_line.setVisibility(View.VISIBLE);
		} else {
			diet_easy_line.setVisibility(View.VISIBLE);
			diet_suggest_line.setVisibility(View.INVISIBLE);
			diet_active_line.setVisibility(View.INVISIBLE);
		}
	}

	public void setSleepLine(int number, int min, int max) {
		// The range is split into thirds with integer division. For min 300 and max 600 the cut
		// points are 400 and 500, so 400 or less shows easy, 401 to 499 shows suggest, and 500 or
		// more shows active. The upper cut point is exclusive, so a value equal to it lands in
		// active.
		if (number <= (max - min) / 3 + min) {
			sleep_easy_line.setVisibility(View.VISIBLE);
			sleep_suggest_line.setVisibility(View.INVISIBLE);
			sleep_active_line.setVisibility(View.INVISIBLE);
		} else if (number > (max - min) / 3 + min
				&& number < (max - min) * 2 / 3 + min) {
			sleep_easy_line.setVisibility(View.INVISIBLE);
			sleep_suggest_line.setVisibility(View.VISIBLE);
			sleep_active_line.setVisibility(View.INVISIBLE);
		} else {
			sleep_easy_line.setVisibility(View.INVISIBLE);
			sleep_suggest_line.setVisibility(View.INVISIBLE);
			sleep_active_line.setVisibility(View.VISIBLE);
		}
	}

	public void setSleepSeekbar(int number, int min, int max) {
		// Values are mapped onto a 0 to 100 scale and clamped at both ends. For min 300, max 600
		// and number 450 the progress is 150*100/300 = 50. When max equals min, the middle branch
		// can't match, so the division by zero is never reached.
		if (number <= min) {
			sleep_seekBar.setProgress(0);
		} else if (number > min && number < max) {
			sleep_seekBar.setProgress((number - min) * 100 / (max - min));
		} else {
			sleep_seekBar.setProgress(100);
		}
	}

	public void setSleepTarget(int sleepTarget) {
		// A value in minutes is split into hours and minutes. 480 shows only "8" hours, 45 shows
		// only "45" minutes, and 450 shows 7 hours and 30 minutes. Zero takes the first branch and
		// shows "0" hours.
		hourhint = sleepTarget / 60;
		minhint = sleepTarget % 60;
		if (sleepTarget % 60 == 0) {

			sleep_target_hour.setVisibility(View.VISIBLE);
			sleep_target_hour_unit.setVisibility(View.VISIBLE);
			sleep_target_hour.setText("" + hourhint);
			sleep_target_min.setVisibility(View.GONE);
			sleep_target_min_unit.setVisibility(View.GONE);
		} else if (sleepTarget < 60) {
			sleep_target_hour.setVisibility(View.GONE);
			sleep_target_hour_unit.setVisibility(View.GONE);
			sleep_target_min.setVisibility(View.VISIBLE);
			sleep_target_min_unit.setVisibility(View.VISIBLE);
			sleep_target_min.setText("" + minhint);
		} else {
			sleep_target_hour.setVisibility(View.VISIBLE);
			sleep_target_hour_unit.setVisibility(View.VISIBLE);
			sleep_target_hour.setText("" + hourhint);
			sleep_target_min.setVisibility(View.VISIBLE);
			sleep_target_min_unit.setVisibility(View.VISIBLE);
			sleep_target_min.setText("" + minhint);
		}

	}

	public void setSportLine(float number, int min, int max) {
		// The float value is compared against thresholds computed with integer division. For min 0
		// and max 10000 the cut points are 3333 and 6666, so 5000 shows suggest and 7000 shows
		// active.
		if (number <= (max - min) / 3 + min) {
			sport_easy_line.setVisibility(View.VISIBLE);
			sport_suggest_line.setVisibility(View.INVISIBLE);
			sport_active_line.setVisibility(View.INVISIBLE);
		} else if (number > (max - min) / 3 + min
				&& number < (max - min) * 2 / 3 + min) {
			sport_easy_line.setVisibility(View.INVISIBLE);
			sport_suggest_line.setVisibility(View.VISIBLE);
			sport_active_line.setVisibility(View.INVISIBLE);
		} else {
			sport_easy_line.setVisibility(View.INVISIBLE);
			sport_suggest_line.setVisibility(View.INVISIBLE);
			sport_active_line.setVisibility(View.VISIBLE);
		}
	}

	public void setSportSeekbar(float number, double min, double max) {
		// The sport bar uses a 0 to 1000 scale in double arithmetic, truncated to int. For min 0,
		// max 10000 and number 2500 the progress is 2500*1000/10000 = 250. Values at or past
		// either end are clamped to 0 or 1000.
		if (number <= min) {
			sport_seekBar.setProgress(0);
		} else if (number > min && number < max) {
			sport_seekBar.setProgress((int) ((number - min)*1000/ (max - min)));
		} else {
			sport_seekBar.setProgress(1000);
		}
	}
}
