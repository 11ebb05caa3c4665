// Stand-in for the radio side of the phone's Bluetooth adapter (Robolectric shadow): LE advertisements of the fake scales, end of discovery.
package com.cyrevo.stubscale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the air between the phone's Bluetooth adapter and the scales near it (test scope,
 * Robolectric shadow; use with {@code @Config(shadows = FakeRadio.class)}). On top of
 * ShadowBluetoothAdapter: an LE scan hears the advertisement of each installed FakeScale shortly
 * after it starts, and cancelling a running discovery sends ACTION_DISCOVERY_FINISHED, as the
 * Android adapter does. Classic discovery finds nothing (the scales are BLE devices).
 */
@Implements(BluetoothAdapter.class)
public class FakeRadio extends ShadowBluetoothAdapter {
    /** Advertising interval of a scale. */
    static final long ADVERTISING_INTERVAL = 100;

    final List<FakeScale> scales = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] serviceUuids, final BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(serviceUuids, callback);
        for (final FakeScale scale : scales) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Heard only while the scan still runs.
                    if (getLeScanCallbacks().contains(callback)) {
                        BluetoothDevice device = scale.device;
                        callback.onLeScan(device, -50, scale.advertisement());
                    }
                }
            }, ADVERTISING_INTERVAL);
        }
        return started;
    }

    @Implementation
    @Override
    protected boolean cancelDiscovery() {
        boolean wasDiscovering = isDiscovering();
        boolean cancelled = super.cancelDiscovery();
        if (wasDiscovering) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                }
            });
        }
        return cancelled;
    }
}
