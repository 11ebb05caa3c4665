/*
 * Updates the user's profile and settings through api/set.do. getTextParams puts every field into
 * the map, so one call carries all of them and any unset String field is put as null.
 */
package com.cyrevo.extlibrary.api.request;

import com.cyrevo.extlibrary.api.response.SetResponse;
import com.cyrevo.extlibrary.utils.BaseHashMap;

import java.util.Map;

public class SetRequest implements Request<SetResponse> {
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
	public String image;
	public String beginSleep;
	public String endSleep;
	public String BLEDeviceID;
	public String userOldPwd;
	public String userPwd;
	/**
	 * Being an int, it cannot be null, so 0 marks it as unset.
	 */
	public int dietaryGoal;
	/**
	 * Sent as is, so 0 goes out when it was never set, unlike dietaryGoal.
	 */
	public int vs;
	public String email;
	public String stepLeng;

	@Override
	public String getApiPath() {
		return "api/set.do";
	}

	@Override
	public Class<SetResponse> getResponseClass() {
		return SetResponse.class;
	}

	@Override
	public Map<String, String> getTextParams() {
		BaseHashMap map = new BaseHashMap();
		map.put("type", type);
		map.put("nick", nick);
		map.put("sex", sex);
		map.put("hg", hg);
		map.put("wg", wg);
		map.put("btday", btday);
		map.put("spFlag", spFlag);
		map.put("stFlag", stFlag);
		map.put("dtFlag", dtFlag);
		map.put("mdFlag", mdFlag);
		map.put("sleep", sleep);
		map.put("steps", steps);
		map.put("image", image);
		map.put("beginSleep", beginSleep);
		map.put("endSleep", endSleep);
		map.put("BLEDeviceID", BLEDeviceID);
		map.put("userOldPwd", userOldPwd);
		map.put("userPwd", userPwd);
		map.put("email", email);
		// a goal of 0 is sent as null
		if (dietaryGoal == 0) {
			map.put("dietaryGoal", null);
		} else {
			// Any nonzero goal, negatives included, goes through a BaseHashMap int put overload; a
			// goal of 1800, for example, is put as 1800.
			map.put("dietaryGoal", dietaryGoal);
		}
		map.put("vs", vs);
		return map;
	}
}
