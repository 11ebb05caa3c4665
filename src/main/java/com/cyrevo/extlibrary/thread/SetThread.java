/*
 * Sends a user settings update through ApiAccessor.set on a worker thread. A constructor captures
 * every value, and doRun passes the fields to set in a fixed positional order before handing the
 * result to dealResponse. The three constructors take the same leading arguments and differ only
 * in how dietaryGoal and vs are filled: both defaulted, dietaryGoal given, or both given.
 */
package com.cyrevo.extlibrary.thread;

import android.os.Handler;

import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.exception.ApiException;

public class SetThread extends BaseThread {
	public String type;
	public String nick;
	public String sex;
	public String hg;
	public String wg;
	public String btday;
	public String spFlag;
	public String stFlag;
	public String dtFlag;
	public String mdFlag;
	public String sleep;
	public String steps;
	public String stepLeng;
	public String image;
	public String beginSleep;
	public String endSleep;
	public String BLEDeviceID;
	public String userOldPwd;
	public String userPwd;
	public String email;
	public int vs;
	public int dietaryGoal;

	/**
	 * dietaryGoal stays at its int default of 0 and vs is fixed at 2, so a thread built this way
	 * sends dietaryGoal 0 and vs 2.
	 */
	public SetThread(Handler handler, int what, String type, String nick,
			String sex, String hg, String wg, String btday, String spFlag,
			String stFlag, String dtFlag, String mdFlag, String sleep,
			String steps, String image, String other,
			String beginSleep, String endSleep, String BLEDeviceID,
			String userOldPwd, String userPwd, String email) {
		super(handler, what);
		// All constructors copy the same String values in the same way, so adding a setting means
		// updating all three constructors and doRun.
		this.type = type;
		this.nick = nick;
		this.sex = sex;
		this.hg = hg;
		this.wg = wg;
		this.btday = btday;
		this.spFlag = spFlag;
		this.stFlag = stFlag;
		this.dtFlag = dtFlag;
		this.mdFlag = mdFlag;
		this.sleep = sleep;
		this.steps = steps;
		this.image = image;
		this.beginSleep = beginSleep;
		this.endSleep = endSleep;
		this.BLEDeviceID = BLEDeviceID;
		this.userOldPwd = userOldPwd;
		this.userPwd = userPwd;
		this.email = email;
		this.vs = 2;
	}
	
	// 增加饮食目标字段
	public SetThread(Handler handler, int what, String type, String nick,
			String sex, String hg, String wg, String btday, String spFlag,
			String stFlag, String dtFlag, String mdFlag, String sleep,
			String steps, String image, String other,
			String beginSleep, String endSleep, String BLEDeviceID,
			String userOldPwd, String userPwd, String email, int dietaryGoal) {
		super(handler, what);
		this.type = type;
		this.nick = nick;
		this.sex = sex;
		this.hg = hg;
		this.wg = wg;
		this.btday = btday;
		this.spFlag = spFlag;
		this.stFlag = stFlag;
		this.dtFlag = dtFlag;
		this.mdFlag = mdFlag;
		this.sleep = sleep;
		this.steps = steps;
		this.image = image;
		this.beginSleep = beginSleep;
		this.endSleep = endSleep;
		this.BLEDeviceID = BLEDeviceID;
		this.userOldPwd = userOldPwd;
		this.userPwd = userPwd;
		this.email = email;
		// vs is still fixed at 2 and only dietaryGoal comes from the caller; for example, passing
		// 1800 sends dietaryGoal 1800 and vs 2.
		this.dietaryGoal = dietaryGoal;
		this.vs = 2;
	}
	// 增加饮食目标和版本字段
	public SetThread(Handler handler, int what, String type, String nick,
			String sex, String hg, String wg, String btday, String spFlag,
			String stFlag, String dtFlag, String mdFlag, String sleep,
			String steps, String image, String other,
			String beginSleep, String endSleep, String BLEDeviceID,
			String userOldPwd, String userPwd, String email, int dietaryGoal,int vs) {
		super(handler, what);
		this.type = type;
		this.nick = nick;
		this.sex = sex;
		this.hg = hg;
		this.wg = wg;
		this.btday = btday;
		this.spFlag = spFlag;
		this.stFlag = stFlag;
		this.dtFlag = dtFlag;
		this.mdFlag = mdFlag;
		this.sleep = sleep;
		this.steps = steps;
		this.image = image;
		this.beginSleep = beginSleep;
		this.endSleep = endSleep;
		this.BLEDeviceID = BLEDeviceID;
		this.userOldPwd = userOldPwd;
		this.userPwd = userPwd;
		this.email = email;
		this.dietaryGoal = dietaryGoal;
		// This is the only constructor that lets the caller choose vs; passing 3 sends vs 3
		// instead of the 2 the other constructors use.
		this.vs = vs;
	}
	@Override
	public void doRun() throws ApiException {
		// The arguments are positional, so the field order here must match the parameter order of
		// ApiAccessor.set. Swapping two String fields would still compile but would send the
		// values to the wrong slots.
		dealResponse(ApiAccessor.set(type, nick, sex, hg, wg, btday, spFlag, stFlag, dtFlag, mdFlag, sleep,
				steps, image, null, beginSleep, endSleep, BLEDeviceID, userOldPwd, userPwd, email, dietaryGoal, vs));
	}
}
