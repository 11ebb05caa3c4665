/*
 * Serializable record for one reminder, passed between screens in intent extras; the empty
 * constructor leaves id 0, which the list treats as a new alarm.
 */
package com.cyrevo.smartscale.view.alarm;

import java.io.Serializable;

public final class AlarmModel implements Serializable
{

	public AlarmModel()
	{
	}

	public AlarmModel(int id, String time, int hour, boolean enabled, String name, String advice)
    {
		this.id=id;
		this.time=time;
		pending=true;
		this.hour=hour;
		minute=0;
		this.enabled=enabled;
		label=name;
		this.advice=advice;
    }

	int id;	//对应闹钟的标签id
	boolean pending;	//是否设置了定时
	String time;//用于显示的时间
	int hour;//时
	int minute;//分
	boolean enabled;//是否开启
	String label;//标签名称
	String advice;//标签的建议
    
}
