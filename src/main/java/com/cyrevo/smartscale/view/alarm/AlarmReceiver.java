/*
 * Turns each alarm broadcast into a notification that opens MainActivity_ when tapped.
 */
package com.cyrevo.smartscale.view.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.main.MainActivity_;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
        // The mark extra carries the alarm id when scheduled from the list; it is only logged,
        // with 0 when absent.
        Log.i("AlarmReceiver", "" + intent.getIntExtra("mark", 0));
        //This is the Notification Manager
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // We instantiate the pending intent with required values
        Intent notificationIntent = new Intent(context, MainActivity_.class);
        // Request code 0 and no flags with the same intent, so every alarm resolves to one shared
        // PendingIntent for the main screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // build the notification
        Notification notification = new Notification.Builder(context)
                                    .setSmallIcon(R.mipmap.hs_app_logo)
                                    .setDefaults(7)
                                    .setTicker("小叮称重提醒")
                                    .setContentTitle("小叮")
                                    .setContentText("称重时间到了，快快来测量吧")
                                    .setContentIntent(pendingIntent)
                                    .setNumber(1).build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Fixed notification id 1, so a later alarm replaces the shown notification instead of
        // adding a second one.
        notificationManager.notify(1, notification);
	}
}
