/*
 * Closes the delete dialog from its cancel button, leaving the alarm list and the scheduled alarms
 * unchanged.
 */
package com.cyrevo.smartscale.view.alarm;

import android.app.Dialog;
import android.view.View;

/*删除取消按钮的监听器*/
final class DeleteCancelListener implements View.OnClickListener
{
	final ScaleAlarmBase base;
	final Dialog dialog;

	DeleteCancelListener(ScaleAlarmBase base, Dialog dialog)
	{
		this.base=base;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
