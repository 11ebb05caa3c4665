/*
 * String constants for broadcast intent actions and extra keys, plus integer state codes, so that
 * senders and receivers match on the same exact text. Every action value shares one package-style
 * prefix followed by a distinct suffix. Receivers filter on the full string, so a new action needs
 * a suffix that no other constant uses.
 */
package com.cyrevo.extlibrary.broadcast;

public class Actions {
	
	/**
	 * 用户信息刷新action
	 */
	public static final String ACTION_USERINFO_REFRESH = "com.ubunta.action.userinfo_refresh";
	/**
	 * 绑定成功action
	 */
	public static final String ACTION_PEDOMETER_BINGING_SUCCESS = "com.ubunta.action.pedometer_binging_success";
	/**
	 * 数据刷新action
	 */
	public static final String ACTION_REFRESH_DATA = "com.ubunta.action.refresh_data";
	
	/**
	 * 请求定步器id action
	 */
	public static final String ACTION_READ_PEDOMETER_ID_SYNC_SUCCESS = "com.ubunta.action.read_pedometer_id_sync_success";

	/**
	 * 同步气压 action
	 */
	public static final String ACTION_READ_BAROMETER_SYNC_SUCCESS = "com.ubunta.action.read_barometer_sync_success";

	/**
	 * 久坐提醒action
	 */
	public static final String ACTION_ACTIVITY_REMIND = "com.ubunta.action.action_activity_remind";
	
	/**
	 * This is a key name rather than an action. READ and WRITE below are the two string values
	 * declared next to it.
	 */
	public static final String OPERATE_PEDOMETER_TYPE = "operate_type";
	
	/**
	 * 加载读取
	 */
	public static final String READ="read";
	
	public static final String WRITE="write";
	
	/**
	 * Action string without a doc comment. Like the others, it must stay unique across the whole
	 * string.
	 */
	public static final String ACTION_PEDOMETER_SYNC = "com.ubunta.action.pedometer_sync";
	
	public static final String ACTION_ALARM_CLOCK_SYNC_SUCCESS = "com.ubunta.action.alarm_clock_sync_success";
	
	public static final String ACTION_ALARM_CLOCK_ON_SAVE = "com.ubunta.action.action_alarm_clock_on_save";
	
	public static final String ACTION_ALARM_CLOCK_DATA_READ = "com.ubunta.action.alarm_clock_data_read";
	
	public static final String ACTION_MESSAGE_REFRESH = "com.ubunta.action.message_refresh";
	
	public static final String ACTION_SERVICE_ALARM_CLOCK_SYNC_STATE = "com.ubunta.action.service_alarm_clock_sync_state";
	
	/**
	 * This is a key name, not an action. The four ALARM_CLOCK_STATE_ codes that follow run from 1
	 * to 4 and are all distinct, so a receiver can switch on them.
	 */
	public static final String ALARM_CLOCK_STATE = "alarm_clock_state";
	
	/**
	 * 成功
	 */
	public static final int ALARM_CLOCK_STATE_SUCCESS = 1;
	
	/**
	 * 失败
	 */
	public static final int ALARM_CLOCK_STATE_FAILURE = 2;
	
	/**
	 * 断开连接
	 */
	public static final int ALARM_CLOCK_STATE_DISCONNECTED = 3;
	
	/**
	 * 搜索超时
	 */
	public static final int ALARM_CLOCK_STATE_SEARCH_TIME_OUT = 4;
	
	/**
	 * 断开连接字段
	 */
	public static final String DISCONNECT = "disconnect";


	/**
	 * 添加或修改摄入成功，可刷新摄入信息
	 */
	public static final String ACTION_ADDDIET_SPLIT_ADJUST_FINISH = "com.ubunta.action.adddiet_split_adjust_finish";

	/**
	 * 解绑成功
	 */
	public static final String ACTION_CALCEL_BIND_SUCCESS = "com.ubunta.action.cancel_bind_success";
}
