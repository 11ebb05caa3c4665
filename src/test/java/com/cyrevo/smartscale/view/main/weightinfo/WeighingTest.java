/*
 * Robolectric tests of weighing on the weight page, with FakeRadio as the shadow for Bluetooth and
 * the scan package instrumented. Before each test a user is registered, an accelerometer is added
 * to the shadow sensor manager and the default adapter is turned on; FakeScale.install sets the
 * weight the scale reports, and the test that skips it finds no scale. shake() sends sensor events
 * to the page's listener, and runUntil() advances the looper's clock in 100 ms steps alongside
 * real time so both Bluetooth callbacks and timed screen steps happen. Results are checked in the
 * local history table, on the server through DataApi, and on screen.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.android.widget.view.WeightInfoOuterTextView;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.LastRecord;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.main.MainScreenTest;
import com.cyrevo.stubscale.FakeRadio;
import com.cyrevo.stubscale.FakeScale;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * A weighing on the weight page: shake the phone, the scale stand-in is found, measures the
 * selected member and the page uploads, stores and shows the result; the refused user packet, no
 * scale, and Bluetooth off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeRadio.class, instrumentedPackages = "com.cyrevo.sdk.scan")
public class WeighingTest {
    ServerTestSupport support;
    Login login;
    Context app;
    ShadowSensorManager sensors;
    /**
     * Added to the shadow sensor manager so the page finds an accelerometer to listen to; shake()
     * sends events for it.
     */
    Sensor accelerometer;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        support = new ServerTestSupport();
        login = support.registerAndStore(app, "13800000004", "阿强");
        MainScreenTest.startFresh();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // Bluetooth starts on; bluetoothOffAsksToTurnItOnThenWeighs turns it off itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stop() {
        support.stop();
    }

    void shake() throws InterruptedException {
        // Two readings, first at rest and then 60 on both x and y with gravity on z; the page is
        // expected to take the jump between them as a shake.
        for (float v : new float[]{0f, 60f}) {
            SensorEvent e = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{v, v, 9.8f})
                    .setTimestamp(System.nanoTime()).build();
            sensors.sendSensorEventToListeners(e);
            // 150 ms of real time between readings, since the timestamps come from
            // System.nanoTime.
            Thread.sleep(150);
        }
    }

    /** Runs the looper's clock along with the real one until condition holds (at most 15 s). */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            // Each pass advances the looper by 100 ms but sleeps only 10 ms, so posted delays run
            // ahead of real time while background threads still get time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static String text(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        // Returns an empty string while the view is not laid out, so runUntil can poll it.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void shakeWeighsUploadsStoresAndShows() throws Exception {
        FakeScale.install(72.4f);
        MainActivity_ a = MainScreenTest.open();
        shake();
        ScaleWeightLastHistoryDao dao = ScaleWeightLastHistoryDao.getInstance(app);
        // Nine is the row count a stored record leaves in the last-history table, the same count
        // WeightPageTest waits for.
        runUntil(() -> dao.listByMemberId(login.memberId).size() == 9
                && a.findViewById(R.id.ll_body_info).getVisibility() == View.VISIBLE);
        // Three more seconds of looper time let delayed steps after storing run before the dial
        // and rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LastRecord last = DataApi.getLastRecord(login.accountId, login.memberId).toBlocking().single();
        // The uploaded record becomes the process-wide last record.
        assertEquals(last.recordId, LastRecordIdHelper.getInstance().lastRecordId);
        assertEquals("72.4", last.weight.value);
        // each measured value went up under its own name (the scale: water 73 % and muscle 53 % of the lean mass,
        // bone 5 % of it in kg, BMR by Mifflin-St Jeor)
        float fat = Float.parseFloat(last.fat.value);
        // Both values are percentages of the same lean mass, so the lean mass cancels and the
        // ratio is 73 / 53, about 1.377.
        assertEquals(73f / 53f, Float.parseFloat(last.water.value) / Float.parseFloat(last.muscle.value), 0.01f);
        // For example, with fat at 20 %: 72.4 × 0.8 × 0.05 is about 2.9 kg.
        assertEquals(72.4f * (100 - fat) / 100 * 0.05f, Float.parseFloat(last.bone.value), 0.1f);
        // With a height of 170 cm: 724 + 1062.5 − 5 × age + 5; for age 30 that is 1641.5, which
        // rounds to 1642, and both sides are compared after rounding.
        assertEquals(Math.round(10 * 72.4f + 6.25f * 170 - 5 * login.age + 5), Math.round(Float.parseFloat(last.metabolic.value)));
        assertEquals(72.4f, ((WeightInfoOuterTextView) a.findViewById(R.id.wiv)).weightValue, 0.01f);
        // The step panel is gone once the result is shown.
        assertEquals(View.GONE, a.findViewById(R.id.ll_step_x).getVisibility());
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_body_info);
        assertEquals("25.1", WeightPageTest.text(rows.getChildAt(0), R.id.tv_body_info_item_value)); // 72.4 / 1.70²
        // The second row shows the fat value as the server stored it.
        assertEquals(String.valueOf(last.fat.value), WeightPageTest.text(rows.getChildAt(1), R.id.tv_body_info_item_value));

        // the advice page asks for the new record
        ((SmartTabLayout) a.findViewById(R.id.stl)).getTabAt(1).performClick();
        // Passes once the advice tab shows the muscle value of the new record.
        runUntil(() -> text(a, R.id.tv_muscle_value).equals(String.valueOf(last.muscle.value)));
    }

    @Test
    public void pullingTheBodyPanelUpStopsTheShakeAndDownArmsItAgain() {
        MainActivity_ a = MainScreenTest.open();
        // One listener, the page's shake listener, while the body panel is down.
        assertEquals(1, sensors.getListeners().size());
        // A negative dy drags upward.
        drag(a, -300);
        assertEquals(0, sensors.getListeners().size());
        drag(a, 300);
        assertEquals(1, sensors.getListeners().size());
    }

    /** A finger on the top edge of the body panel, moved by dy pixels. */
    static void drag(Activity a, int dy) {
        Rect r = new Rect();
        // The touch starts 10 px below the top edge of the bottom view, in window coordinates.
        a.findViewById(R.id.view_bottom).getGlobalVisibleRect(r);
        float x = r.centerX();
        float y = r.top + 10;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy / 10 each, 20 ms apart; for dy = -300 the finger reaches y − 300 at
            // t + 200, and lifts there at t + 220.
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        // One second of looper time lets the panel settle and the page change its sensor
        // registration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aUserTheScaleCannotMeasureShowsTheErrorAndRearmsTheShake() throws Exception {
        // The selected member is made 6 years old and stored, which is the user this test expects
        // the scale to refuse.
        Member child = MemberDao.getInstance(app).getSelectedMember();
        child.setAge(6);
        MemberDao.getInstance(app).createOrUpdate(child);
        FakeScale.install(24f);
        MainActivity_ a = MainScreenTest.open();
        shake();
        runUntil(() -> a.findViewById(R.id.ll_step_error).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.hs_main_weight_info_error_scale), text(a, R.id.tv_error_info));
        // The shake listener is registered again after the error.
        assertEquals(1, sensors.getListeners().size());
        // An empty record id from the server means nothing was uploaded.
        assertEquals("", DataApi.getLastRecord(login.accountId, login.memberId).toBlocking().single().recordId);
    }

    @Test
    public void noScaleNearbyShowsTheErrorAndRearmsTheShake() throws Exception {
        MainActivity_ a = MainScreenTest.open();
        shake();
        runUntil(() -> a.findViewById(R.id.ll_step_error).getVisibility() == View.VISIBLE);
        // Without FakeScale.install no scale is found.
        assertEquals(a.getString(R.string.hs_main_weight_info_step_error_info_no_bt), text(a, R.id.tv_error_info));
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnThenWeighs() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        FakeScale.install(72.4f);
        MainActivity_ a = MainScreenTest.open();
        shake();
        // With Bluetooth off, the shake starts the system's enable request.
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        // Cancelling the request shows the Bluetooth-closed error.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.hs_main_weight_info_error_bt_close), text(a, R.id.tv_error_info));

        shake();
        ask = shadowOf(a).getNextStartedActivity();
        // The adapter is switched on before OK is delivered, as the system would do, so the
        // weighing can go ahead.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        // Nine stored rows show that the weighing finished after the second request.
        runUntil(() -> ScaleWeightLastHistoryDao.getInstance(app).listByMemberId(login.memberId).size() == 9);
    }
}
