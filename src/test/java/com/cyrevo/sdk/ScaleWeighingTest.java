/*
 * Runs a whole weighing through NewBluetoothSdk in Robolectric, with the FakeRadio shadow and a
 * FakeScale, and records each listener callback as a short string in events so a test can compare
 * the full sequence at once. bindSdk binds the SDK to a BluetoothManagerService built in-process,
 * then startScan drives the scan, the connection and the reads while idle advances the main
 * looper. Connection answers read-write readiness by asking for status and sending the user packet
 * built from height and age. Device stores the body data and then disconnects.
 */
package com.cyrevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyrevo.stubscale.FakeRadio;
import com.cyrevo.stubscale.FakeScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A weighing through the SDK as the weight page drives it (scan, connect, read id, user packet,
 * live weights, body data in two parts), against the scale stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeRadio.class, instrumentedPackages = "com.cyrevo.sdk.scan")
public class ScaleWeighingTest {
    /**
     * Consecutive live weights are collapsed, so the list stays short and its order is fixed.
     */
    private final List<String> events = new ArrayList<>();
    private NewBluetoothSdk sdk;
    private DeviceState measured;
    /**
     * Sent in the user packet; a test can change these before startScan.
     */
    private int height = 175;
    private int age = 30;

    @Before
    public void bindSdk() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothManagerService service = Robolectric.buildService(BluetoothManagerService.class).create().get();
        // Makes bindService below connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothManagerService.class), service.onBind(null));
        sdk = new NewBluetoothSdk(app, new Connection(), new Device());
        app.bindService(new Intent(app, BluetoothManagerService.class), sdk.serviceConnection, Context.BIND_AUTO_CREATE);
        // Runs the posted connection callback so the SDK is bound before a test starts a scan.
        idle(0);
    }

    @Test
    public void weighingBringsTheBodyDataOfTheUserPacket() {
        FakeScale scale = FakeScale.install(62.5f);
        sdk.sdkCore.startScan();
        idle(10000);

        assertEquals(Arrays.asList("found:true", "connected:cyrevo hs 01", "ready:true,true", "id:" + scale.serial,
                "user:1", "weight", "stable:62.5", "body"), events);
        assertEquals(62.5f, measured.weight, 0.01f);
        assertEquals(20.4f, measured.bmi, 0.01f); // 62.5 / 1.75²
        assertEquals(1574, measured.bmr); // Mifflin-St Jeor, man of 30, 175 cm
        // 1.2 × 20.41 + 0.23 × 30 − 10.8 − 5.4 ≈ 15.2 for a man.
        assertEquals(15.2f, measured.fat, 0.01f); // Deurenberg
        assertEquals(0, measured.status);
    }

    @Test
    public void scaleRefusesAUserItCannotMeasure() {
        // At this age the scale answers the user packet with 0 and sends no weights.
        age = 5;
        FakeScale.install(62.5f);
        sdk.sdkCore.startScan();
        idle(10000);

        assertEquals(Arrays.asList("found:true", "connected:cyrevo hs 01", "ready:true,true", "id:HS01-000001", "user:0"), events);
    }

    @Test
    public void noScaleNearby() {
        sdk.sdkCore.startScan();
        // No scale is installed, so the scan ends with nothing found.
        idle(12000);

        assertEquals(Arrays.asList("found:false"), events);
    }

    private void idle(long millis) {
        // Moves the looper clock forward, firing timed callbacks such as the scan's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private final class Connection extends ConnectionListenerAdapter {
        @Override
        public void onScanFinished(boolean found) {
            events.add("found:" + found);
        }

        @Override
        public void onConnected(String name) {
            events.add("connected:" + name);
        }

        @Override
        public void onReadWriteReady(boolean canRead, boolean canWrite) {
            events.add("ready:" + canRead + "," + canWrite);
            try {
                sdk.requestStatus();
                // Sent only once both reads and writes are ready; it is what leads to the id and
                // user events.
                sdk.sendCommandWithFlag(height, age);
            } catch (PacketException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final class Device extends DeviceListenerAdapter {
        @Override
        public void onStringReceived(String id) {
            events.add("id:" + id);
        }

        @Override
        public void onByteReceived(int validity) {
            events.add("user:" + validity);
        }

        @Override
        public void onFloatReceived(int stableFlag, float weight) {
            String e = stableFlag == 1 ? "stable:" + weight : "weight";
            // Adds only when the event differs from the last one, so a stream of live weights
            // shows as a single "weight".
            if (!e.equals(events.get(events.size() - 1))) {
                events.add(e);
            }
        }

        @Override
        public void onStateChanged(DeviceState state) {
            events.add("body");
            measured = state;
            // Disconnecting stops any further events after the body data.
            sdk.disconnect();
        }
    }
}
