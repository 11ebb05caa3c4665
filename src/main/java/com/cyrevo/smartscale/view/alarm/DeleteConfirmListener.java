package com.cyrevo.smartscale.view.alarm;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

/*删除确定按钮的监听器*/
final class DeleteConfirmListener implements View.OnClickListener
{
	final ScaleAlarmBase base;
	final int position;
	final Dialog dialog;
	
	DeleteConfirmListener(ScaleAlarmBase base, int position, Dialog dialog)
	{
		this.base = base;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Cancels the system alarm before removal, while its id still matches the request code.
		if(base.alarms.get(position).enabled!=false)
    	{
    		PendingIntent pi = PendingIntent.getBroadcast(base, base.alarms.get(position).id,
			    	new Intent(base, AlarmReceiver.class), 0);
			base.alarmManager.cancel(pi);	
    	}
		base.alarms.remove(position);
		// Renumbering frees the last id (n+1): its alarm is cancelled here and set again under its new id on refresh.
		base.alarmManager.cancel(PendingIntent.getBroadcast(base, base.alarms.size()+1, new Intent(base, AlarmReceiver.class), 0));
		// Renumbers 1..n after removal so ids keep matching list positions.
		base.nextId=1;
		for(AlarmModel alarm:base.alarms)
		{
			alarm.id=base.nextId++;
		}
		base.saveAndRefresh();
		dialog.dismiss();
		
	}
}
