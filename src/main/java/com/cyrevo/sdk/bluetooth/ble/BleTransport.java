/*
 * Opens a GATT link to one scale address, finds service FFF0, turns on notifications from FFF1 and
 * keeps FFF2 for writes, then reports read and write readiness to the TransportCallback. Every
 * GATT callback is reposted to a main-thread handler, and each reposted step first checks that its
 * gatt is still the current one, so events of a closed or replaced link are dropped. A timeout
 * posted at connect closes the link unless onReady or closeGatt cancels it first. A step that
 * fails after the link is up reports readiness with false flags, while a link that goes down
 * reports onDisconnected or onConnectFailed.
 */
package com.cyrevo.sdk.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.AdapterProvider;
import com.cyrevo.sdk.bluetooth.BluetoothTransport;
import com.cyrevo.sdk.bluetooth.TransportCallback;

import java.util.UUID;

/**
 * 功能描述:(低功耗蓝牙通讯) <br>
 * GATT link to a BLE scale. The scale offers service FFF0 with a notify characteristic FFF1 (one
 * frame from the scale per notification) and a write characteristic FFF2 (one frame to the scale
 * per write). GATT events arrive on a binder thread; they are handed on from the main thread,
 * where the service and the command queue run.
 */
@SuppressLint("NewApi")
public final class BleTransport implements BluetoothTransport {
    /**
     * Short ids FFF0, FFF1 and FFF2 written out in the Bluetooth base UUID form.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * 2902 is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Milliseconds for connecting, service discovery and the descriptor write together, ten
     * seconds in all.
     */
    private static final long CONNECT_TIMEOUT = 10000;
    private static final String TAG = "BleTransport";

    private final Context context;
    private final TransportCallback listener;
    /**
     * Bound to the main looper, so the timeout and every reposted GATT event run on the main
     * thread one at a time, in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current link: null before connect, after closeGatt and when connectGatt returned null;
     * events of any other gatt are ignored.
     */
    private BluetoothGatt gatt;
    /**
     * Set by service discovery only when FFF2 exists; write refuses frames while it is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * getName may return null when the system does not know the device's name yet.
     */
    private String name;
    private String address;
    /**
     * True from the GATT connection until disconnect or loss of the link.
     */
    private boolean connected = false;

    /**
     * Fires CONNECT_TIMEOUT after connect unless onReady or closeGatt removed it first; closing
     * before the callback stops further events of that gatt from reaching the listener.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            Log.i(TAG, "连接超时");
            closeGatt();
            listener.onConnectTimeout(name, address);
        }
    };

    public BleTransport(Context context, TransportCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * onConnectStart and onConnecting are reported on the caller's thread; onConnectFailed,
     * onConnectTimeout or the GATT outcome follow.
     */
    @Override
    public final void connect(String address) {
        // getRemoteDevice throws for a malformed address before any callback is made.
        BluetoothDevice device = AdapterProvider.getAdapter(context).getRemoteDevice(address);
        this.address = address;
        name = device.getName();
        listener.onConnectStart(name, address);
        // Any earlier link is closed first, which also cancels its pending timeout, so at most one
        // link is held.
        closeGatt();
        listener.onConnecting(name, address);
        // autoConnect false asks for a direct connection attempt.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            listener.onConnectFailed(name, address);
            return;
        }
        // The timeout starts only once a gatt exists; a null gatt has already been reported as
        // failed.
        handler.postDelayed(timeoutRunnable, CONNECT_TIMEOUT);
    }

    @Override
    public final void disconnect() {
        Log.i(TAG, String.format("disconnect:%s", connected));
        // Read before closeGatt clears it, so onDisconnected is reported only if the link had come
        // up; closing an attempt still in progress reports nothing.
        boolean wasConnected = connected;
        closeGatt();
        if (wasConnected) {
            listener.onDisconnected(name, address);
        }
    }

    @Override
    public final boolean write(byte[] frame) {
        // Refuses before discovery has found FFF2 and after the link is closed.
        if (!connected || writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setValue(frame);
        // True only means the write was started; its outcome arrives later as onWriteSuccess or
        // onWriteFailed.
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }

    /**
     * After close no event of this gatt is handed on.
     */
    private void closeGatt() {
        // Cancelled first so the timeout cannot fire for a link that is already closed.
        handler.removeCallbacks(timeoutRunnable);
        connected = false;
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // Nulling the field is what makes the g != gatt checks drop any callback of this link
            // that is still queued.
            gatt = null;
        }
    }

    private void onReady(boolean canRead, boolean canWrite) {
        // Ends the connection phase, so a setup that finished late is not closed by the timeout
        // afterwards.
        handler.removeCallbacks(timeoutRunnable);
        listener.onReadWriteReady(canRead, canWrite);
    }

    private void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Drops events of a link that was closed or replaced by a later connect.
        if (g != gatt) {
            return;
        }
        // A connected state with a non-success status matches neither branch and leaves the
        // timeout to end the attempt.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connected = true;
            listener.onConnected(name, address);
            // If discovery cannot start, readiness is reported at once with neither reading nor
            // writing.
            if (!g.discoverServices()) {
                onReady(false, false);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // connected separates a dropped link (onDisconnected) from an attempt that never came
            // up (onConnectFailed); it must be read before closeGatt resets it.
            boolean wasConnected = connected;
            closeGatt();
            if (wasConnected) {
                listener.onDisconnected(name, address);
            } else {
                listener.onConnectFailed(name, address);
            }
        }
    }

    private void onServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        // Each lookup yields null when the step before it failed, so a missing service,
        // characteristic or descriptor falls through to the onReady call below.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
        BluetoothGattCharacteristic notify = service != null ? service.getCharacteristic(NOTIFY_UUID) : null;
        writeCharacteristic = service != null ? service.getCharacteristic(WRITE_UUID) : null;
        BluetoothGattDescriptor config = notify != null ? notify.getDescriptor(CLIENT_CONFIG_UUID) : null;
        // Notifications are on once the scale has taken the client configuration; readiness is
        // reported then, in onDescriptorWrite.
        if (config != null && g.setCharacteristicNotification(notify, true)) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (g.writeDescriptor(config)) {
                return;
            }
        }
        // Reached when notifications could not be set up: reading is false, writing true only if
        // FFF2 was found.
        onReady(false, writeCharacteristic != null);
    }

    private void onDescriptorWrite(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        // canRead follows the descriptor write's status; canWrite still depends only on whether
        // FFF2 was found.
        onReady(status == BluetoothGatt.GATT_SUCCESS, writeCharacteristic != null);
    }

    /**
     * Each method only reposts its event to handler, so the fields above are changed on the main
     * thread; the gatt is passed along so the current-link check happens when the step runs.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public final void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            Log.i(TAG, String.format("onConnectionStateChange:%s,%s", status, newState));
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    BleTransport.this.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public final void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    BleTransport.this.onServicesDiscovered(g, status);
                }
            });
        }

        @Override
        public final void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    BleTransport.this.onDescriptorWrite(g, status);
                }
            });
        }

        @Override
        public final void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The value is copied now, as the characteristic object is reused for the next frame.
            final byte[] frame = characteristic.getValue().clone();
            // Frames are reported under the UUID text of the characteristic that sent them.
            final String tag = characteristic.getUuid().toString();
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Frames arriving after the link was closed or replaced are dropped.
                    if (g == gatt) {
                        listener.onDataReceived(tag, frame);
                    }
                }
            });
        }

        @Override
        public final void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            // Copied before posting, so the listener gets the bytes the characteristic held when
            // the callback ran.
            final byte[] data = characteristic.getValue().clone();
            final String tag = characteristic.getUuid().toString();
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (g != gatt) {
                        return;
                    }
                    // Any status other than GATT_SUCCESS counts as a failed write.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        listener.onWriteSuccess(tag, data);
                    } else {
                        listener.onWriteFailed(tag, data);
                    }
                }
            });
        }
    };
}
