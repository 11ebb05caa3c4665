/*
 * Tests the weigh-in reminder screens under Robolectric: the list, the add/edit screen, deletion
 * and the notification a firing alarm posts. Results are checked in two places: the rows the list
 * shows, read by laying the ListView out by hand, and the daily alarms the shadow AlarmManager
 * holds, gathered into a map from PendingIntent request code to "HH:mm". Switches are flipped by
 * real touch events so the switch's own touch handling runs, and add/edit results are handed back
 * to the list screen through receiveResult. AlarmStorage is used both to seed stored reminders and
 * to read back what the screens saved.
 */
package com.cyrevo.smartscale.view.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrevo.smartscale.AlarmStorage;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.main.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ScaleAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager; it records what the code schedules and cancels without
     * firing anything by itself.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Request code -> "HH:mm" of every daily alarm AlarmManager holds. */
    private TreeMap<Integer, String> scheduled() {
        TreeMap<Integer, String> map = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Every reminder must repeat once a day; any other interval fails here.
            assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.getTriggerAtMs());
            // The key is the request code, which follows the reminder's id in these tests:
            // deleting 06:00 (id 4) moves 21:00 from key 5 to key 4. TreeMap keeps keys sorted, so
            // toString gives a stable text such as {2=13:00, 4=07:05}.
            map.put(shadowOf(a.operation).getRequestCode(), String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        }
        return map;
    }

    private static ScaleAlarmActivity_ open() {
        return Robolectric.buildActivity(ScaleAlarmActivity_.class).setup().get();
    }

    /** Lays the list out now (as the next frame would), which binds its rows. */
    private static ListView list(ScaleAlarmActivity_ screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // A fixed 480 x 1600 size gives the list room for every row; a ListView only creates child
        // views for rows that fit, and rows past the height would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View row(ScaleAlarmActivity_ screen, int index) {
        return list(screen).getChildAt(index);
    }

    /**
     * Joins each row's time text with single spaces, in list order.
     */
    private static String rows(ScaleAlarmActivity_ screen) {
        ListView list = list(screen);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.time)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Slides the switch by a touch through root (its row, or the whole screen): a press on the handle, a release on
     * the right half (on) or the left edge (off). The switch must be laid out on screen to take it.
     */
    private static void slide(View root, boolean on) {
        View switchView = root.findViewById(R.id.slipbutton);
        int[] r = new int[2];
        int[] s = new int[2];
        root.getLocationInWindow(r);
        switchView.getLocationInWindow(s);
        // The switch must be at least 100 x 40 with its top 40 pixels inside root, because the
        // touches below land up to 95 pixels across and 5 down from its corner.
        assertTrue(switchView.getWidth() >= 100 && switchView.getHeight() >= 40 && s[1] + 40 <= r[1] + root.getHeight());
        // Event coordinates are relative to root, so the switch's window position is offset by
        // root's.
        float x = s[0] - r[0];
        float y = s[1] - r[1] + 5;
        long t = SystemClock.uptimeMillis();
        // Turning on presses near the left (x+5) and releases at x+95; turning off presses at x+95
        // and releases on the left edge.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + (on ? 5 : 95), y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + (on ? 95 : 0), y, 0));
        // Runs what the touch handling posted to the main looper before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Completes the add/edit screen the list last started for a result: sets the wheels, slides
     * the switch unless on is null (then it stays as the screen opened it), fills the advice
     * field, saves with the top-right button and hands the result back to the list.
     */
    private static void addOrEdit(ScaleAlarmActivity_ screen, int hour, int minute, Boolean on) {
        // Takes the pending request off the queue, so each call needs a fresh click that started
        // the screen.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<AddScaleAlarmActivity_> c = Robolectric.buildActivity(AddScaleAlarmActivity_.class, intent).setup();
        AddScaleAlarmActivity_ add = c.get();
        NumberPicker hours = (NumberPicker) add.findViewById(R.id.hourpicker);
        hours.setValue(hour);
        ((NumberPicker) add.findViewById(R.id.minuteicker)).setValue(minute);
        // the time wheels, the switch and the advice field all on screen
        Rect advice = new Rect();
        // The advice field must be visible with nonzero height, showing the whole form fits on
        // screen with the wheels and the switch.
        assertTrue(add.findViewById(R.id.mark).getGlobalVisibleRect(advice) && advice.height() > 0);
        if (on != null) {
            slide(add.getWindow().getDecorView(), on);
        }
        ((EditText) add.findViewById(R.id.mark)).setText("饭前称");
        add.findViewById(R.id.tv_top_right).performClick();
        shadowOf(screen).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstUseSeedsThreeRemindersAndTheSwitchSchedulesOrCancels() {
        ScaleAlarmActivity_ screen = open();
        // First open seeds three rows; only 13:00 (request code 2) starts switched on.
        assertEquals("09:00 13:00 19:00", rows(screen));
        assertEquals("{2=13:00}", scheduled().toString());

        // Switching 09:00 on and 13:00 off leaves only request code 1 scheduled.
        slide(row(screen, 0), true);
        slide(row(screen, 1), false);
        assertEquals("{1=09:00}", scheduled().toString());

        screen.finish();
        // A new screen shows the same three rows without reseeding, and the switch choices are
        // kept.
        ScaleAlarmActivity_ again = open();
        assertEquals("09:00 13:00 19:00", rows(again));
        assertEquals("{1=09:00}", scheduled().toString());
    }

    @Test
    public void addedReminderIsListedScheduledAndEditable() {
        ScaleAlarmActivity_ screen = open();
        screen.findViewById(R.id.iv_top_right).performClick();
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        AddScaleAlarmActivity_ add = Robolectric.buildActivity(AddScaleAlarmActivity_.class, intent).setup().get();
        ((NumberPicker) add.findViewById(R.id.hourpicker)).setValue(7);
        // two-digit hours in the picker
        int input = Resources.getSystem().getIdentifier("numberpicker_input", "id", "android");
        assertEquals("07", ((EditText) add.findViewById(R.id.hourpicker).findViewById(input)).getText().toString());
        // With on null the new reminder keeps its initial switch; it is scheduled as 4=07:05, so
        // it starts on.
        addOrEdit(screen, 7, 5, null);
        assertEquals("09:00 13:00 19:00 07:05", rows(screen));
        assertEquals("{2=13:00, 4=07:05}", scheduled().toString());

        // the fixed rows do not open; one's own does, and comes back edited
        ListView list = list(screen);
        // A seeded row starts nothing when clicked.
        list.performItemClick(row(screen, 0), 0, 0);
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
        list.performItemClick(row(screen, 3), 3, 0);
        // Editing to 08:45 with the switch off removes its alarm, so only 13:00 is left scheduled.
        addOrEdit(screen, 8, 45, false);
        assertEquals("09:00 13:00 19:00 08:45", rows(screen));
        assertEquals("{2=13:00}", scheduled().toString());
    }

    private static void longPress(ScaleAlarmActivity_ screen, int index) {
        ListView list = list(screen);
        // Calls the long-click listener directly instead of simulating a long touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, index), index, 0);
    }

    @Test
    public void deleteAsksThenRemovesCancelsAndRenumbers() {
        // Five stored reminders: the three fixed ones off, the user's two at 06:00 and 21:00 on.
        List<AlarmModel> stored = new ArrayList<>(Arrays.asList(
                new AlarmModel(1, "09:00", 9, false, "", ""), new AlarmModel(2, "13:00", 13, false, "", ""),
                new AlarmModel(3, "19:00", 19, false, "", ""), new AlarmModel(4, "06:00", 6, true, "", ""),
                new AlarmModel(5, "21:00", 21, true, "", "")));
        AlarmStorage.saveAlarms(app, stored);
        ScaleAlarmActivity_ screen = open();
        assertEquals("09:00 13:00 19:00 06:00 21:00", rows(screen));
        assertEquals("{4=06:00, 5=21:00}", scheduled().toString());

        // A fixed row (index 2) opens no delete dialog.
        longPress(screen, 2);
        assertNull(ShadowDialog.getLatestDialog());
        longPress(screen, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete_cancel).performClick();
        // Cancel leaves all five reminders stored.
        assertEquals(5, AlarmStorage.loadAlarms(app).size());

        longPress(screen, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure).performClick();
        assertEquals("09:00 13:00 19:00 21:00", rows(screen));
        // the last one moved to number 4: nothing is left under number 5
        assertEquals("{4=21:00}", scheduled().toString());
        List<AlarmModel> left = AlarmStorage.loadAlarms(app);
        // Ids follow list position after the delete: 21:00 moved from 5 to 4.
        assertEquals(4, left.get(3).id);
        assertEquals("21:00", left.get(3).time);

        // the next one added takes the next number
        screen.findViewById(R.id.iv_top_right).performClick();
        addOrEdit(screen, 10, 0, null);
        assertEquals("09:00 13:00 19:00 21:00 10:00", rows(screen));
        // With four reminders left the new one gets id 5, and request code 5 in the alarms.
        assertEquals(5, AlarmStorage.loadAlarms(app).get(4).id);
        assertEquals("{4=21:00, 5=10:00}", scheduled().toString());
    }

    @Test
    public void firingReminderPostsTheNotificationThatOpensTheMainScreen() throws Exception {
        // Opening the screen schedules the seeded 13:00 alarm; rows also lays the list out.
        rows(open());
        // Fires the next alarm by sending its PendingIntent directly, as AlarmManager would at
        // trigger time.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's notification is posted under id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("小叮称重提醒", n.tickerText.toString());
        assertEquals("称重时间到了，快快来测量吧", shadowOf(n).getContentText().toString());
        // Sending the notification's content intent must start the main screen from the
        // application context.
        n.contentIntent.send();
        assertEquals(MainActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
