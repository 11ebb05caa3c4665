/*
 * Holds the user model plus device and goal settings. The sport limits are stored as raw integers
 * and read back scaled down by a thousand.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.UserInfoModel;

public class UserInfoResponse extends Response {

	private static final long serialVersionUID = 6332493703110887086L;
	
	/**
	 * 用户信息
	 */
	public UserInfoModel data = new UserInfoModel();
	
	public int sportMin;
	public int sportMax;

	public int sampling;//取样频率
	public int shallowSleep;//浅睡敏感度
	public int deepSleep;//深睡时间
	public int electricityDays;
	public int sleepMin;//深睡目标
	public int sleepMax;//浅睡目标
	public int activiteRemind;
	public int free;// 1表示免打扰
	
	/**
	 * 以千为单位返回
	 */
	public double getSportMin() {
		// Dividing by 1000.0 keeps the fraction, so 8500 becomes 8.5 rather than 8.
		return sportMin/1000.0;
	}
	public double getSportMax() {
		return sportMax/1000.0;
	}
}
