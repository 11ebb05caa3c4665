/*
 * Holds a user's profile, device, sleep window, flag strings and plan targets.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class UserInfoUserExtModel extends IdModel {
	private static final long serialVersionUID = -1389129686470948423L;
	/**
	 * birthday and deviceId start as empty strings, while the other String fields start null.
	 */
	public String birthday = "";
	public String lastSynTime;
	public int dietaryGoal;
	public float weight;
	public float height;
	public float stepLength;
	public int sex;
	public String deviceVersion;
	public String identify;
	public String bleudid;
	public String deviceId = "";
	public String beginSleep;
	public String endSleep;
	public int planSleep;
	public String dietFlag;
	public String sportFlag;
	public String moodFlag;
	public String sleepFlag;
	public int planDiet;
	public int planSteps;
	public String avatar;
	public int planTarget;

	/**
	 * planDiet and planTarget are read divided by 1000f, so 2000 gives 2.0, while planSteps and
	 * planSleep have no getter and are read raw.
	 */
	public float getPlanDiet() {
		return Tools.getFloat(planDiet / 1000f);
	}

	public float getPlanTarget() {
		return Tools.getFloat(planTarget / 1000f);
	}

}
