// Stand-in for the Bluetooth body-composition scale (a BLE device), test scope, played through Robolectric's Bluetooth shadows.
package com.cyrevo.stubscale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the BLE body-composition scale (test scope), played through Robolectric's Bluetooth
 * shadows: it advertises as "cyrevo hs 01" (through FakeRadio), takes the GATT connection, offers
 * service FFF0 (notify FFF1, write FFF2, client configuration 2902) and answers each frame the app
 * writes, frame layout as in com.cyrevo.sdk.command.BtCommand:
 * 29 read id -> its serial; 21 user packet (height cm, age, 1 = man) -> 1 when it can measure that
 * user (height 100..220, age 10..99), else 0; after a 1 it sends live weights (code 32, the last one
 * stable) and, once the stable one is acknowledged, the body data in two parts (code 33, part 2
 * after the acknowledgement of part 1). The body values are computed from the weight it stands on
 * and the user packet: BMI; body fat by Deurenberg; water 73 % and skeletal muscle 53 % of the
 * lean mass, bone 5 % of it; BMR by Mifflin-St Jeor; visceral fat level and body age estimated
 * from BMI, fat and age.
 *
 * Use: {@code @Config(shadows = FakeRadio.class, instrumentedPackages = "com.cyrevo.sdk.scan")} on
 * the test (the second part puts the scan window, which the SDK times with
 * System.currentTimeMillis, on Robolectric's clock), Bluetooth on
 * ({@code shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)}), then
 * {@code FakeScale scale = FakeScale.install(62.5f)} before the app scans. Everything the scale
 * does is posted on the main looper: idle it, e.g. {@code shadowOf(getMainLooper()).idleFor(..)};
 * a whole weighing takes about 3 s of looper time from the scan.
 */
public final class FakeScale {
    public static final String NAME = "cyrevo hs 01";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Time the scale takes for an answer, and between two live weights. */
    static final long ANSWER_DELAY = 50;
    static final long WEIGHT_INTERVAL = 300;
    static final float[] RAMP = {0.4f, 0.7f, 0.9f, 0.98f, 1f};

    /** The serial it reports for "read id". */
    public final String serial = "HS01-000001";
    /** The weight it is standing under, in kg. */
    public float weight;

    final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattCharacteristic write;
    private boolean linked;
    private boolean notifying;
    private int height;
    private int age;
    private boolean man;

    private FakeScale(float weight) {
        this.weight = weight;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Object radio = Shadow.extract(adapter);
        if (!(radio instanceof FakeRadio)) {
            throw new IllegalStateException("FakeScale needs @Config(shadows = FakeRadio.class)");
        }
        ((FakeRadio) radio).scales.add(this);
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt g) {
                accept(g);
            }
        });
    }

    /**
     * Puts a scale near the phone, with weightKg standing on it.
     */
    public static FakeScale install(float weightKg) {
        return new FakeScale(weightKg);
    }

    /** Advertising data: flags and the complete local name. */
    byte[] advertisement() {
        byte[] name = NAME.getBytes(Charset.forName("US-ASCII"));
        byte[] data = new byte[5 + name.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (name.length + 1);
        data[4] = 0x09;
        System.arraycopy(name, 0, data, 5, name.length);
        return data;
    }

    /** A GATT client connects: offer the service and come up shortly after. */
    private void accept(BluetoothGatt g) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(g);
        gatt = g;
        app = shadowGatt.getGattCallback();
        notifying = false;
        lastStableSent = false;
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        write = new BluetoothGattCharacteristic(WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        // The scale sits between the shadow and the app's callback to see what the app writes.
        shadowGatt.setGattCallback(new Air());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(ADDRESS);
            }
        }, ANSWER_DELAY);
    }

    private final class Air extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            linked = newState == BluetoothProfile.STATE_CONNECTED;
            if (!linked) {
                notifying = false;
                handler.removeCallbacksAndMessages(null);
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == notify && CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (characteristic == write) {
                received(characteristic.getValue().clone());
            }
        }
    }

    /** One frame from the app; frames with a wrong head, length or checksum are ignored. */
    private void received(byte[] f) {
        if (f.length < 5 || (f[0] & 0xFF) != 0xA5 || f[1] != f.length || f[f.length - 1] != sum(f)) {
            return;
        }
        switch (f[3]) {
            case 29:
                send(29, serial.getBytes(Charset.forName("US-ASCII")));
                break;
            case 21:
                height = f[4] & 0xFF;
                age = f[5] & 0xFF;
                man = f[6] == 1;
                boolean valid = height >= 100 && height <= 220 && age >= 10 && age <= 99;
                send(21, new byte[]{(byte) (valid ? 1 : 0)});
                if (valid) {
                    for (int i = 0; i < RAMP.length; i++) {
                        int tenths = Math.round(weight * 10 * RAMP[i]);
                        byte stable = (byte) (i == RAMP.length - 1 ? 1 : 0);
                        sendLater(32, new byte[]{stable, (byte) (tenths >> 8), (byte) tenths}, WEIGHT_INTERVAL * (i + 1));
                    }
                }
                break;
            case 32:
                if (f.length == 5 && lastStableSent) {
                    lastStableSent = false;
                    send(33, bodyPart1());
                }
                break;
            case 33:
                if (f.length == 7 && f[5] == 1) {
                    send(33, bodyPart2());
                }
                break;
        }
    }

    private boolean lastStableSent;

    private byte[] bodyPart1() {
        Body b = new Body();
        return new byte[]{2, 1, hi(b.weight * 10), lo(b.weight * 10), hi(b.fat * 10), lo(b.fat * 10),
                hi(b.water * 10), lo(b.water * 10), hi(b.muscle * 10), lo(b.muscle * 10)};
    }

    private byte[] bodyPart2() {
        Body b = new Body();
        return new byte[]{2, 2, hi(b.bone * 10), lo(b.bone * 10), hi(b.bmr), lo(b.bmr), (byte) b.visceralFat,
                (byte) b.bodyAge, hi(b.bmi * 10), lo(b.bmi * 10), 0};
    }

    /** The body values for the current weight and user. */
    final class Body {
        final float weight = FakeScale.this.weight;
        final float bmi = weight / (height / 100f * height / 100f);
        final float fat = clamp(1.2f * bmi + 0.23f * age - (man ? 10.8f : 0) - 5.4f, 3, 60);
        final float lean = weight * (100 - fat) / 100;
        final float water = lean * 0.73f / weight * 100;
        final float muscle = lean * 0.53f / weight * 100;
        final float bone = lean * 0.05f;
        final float bmr = Math.round(10 * weight + 6.25f * height - 5 * age + (man ? 5 : -161));
        final int visceralFat = Math.round(clamp(bmi * 0.5f + age * 0.1f - 5 - (man ? 0 : 2), 1, 30));
        final int bodyAge = Math.round(clamp(age + (fat - (man ? 15 : 25)) / 2, 10, 99));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private static byte hi(float v) {
        return (byte) (Math.round(v) >> 8);
    }

    private static byte lo(float v) {
        return (byte) Math.round(v);
    }

    private static byte sum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length - 1; i++) {
            s += f[i];
        }
        return (byte) s;
    }

    private void send(int code, byte[] payload) {
        sendLater(code, payload, ANSWER_DELAY);
    }

    /** Notifies one frame, if the link is up and the app has turned notifications on. */
    private void sendLater(final int code, final byte[] payload, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!linked || !notifying) {
                    return;
                }
                byte[] f = new byte[payload.length + 5];
                f[0] = (byte) 0xA5;
                f[1] = (byte) f.length;
                f[3] = (byte) code;
                System.arraycopy(payload, 0, f, 4, payload.length);
                f[f.length - 1] = sum(f);
                if (code == 32) {
                    lastStableSent = payload[0] == 1;
                }
                notify.setValue(f);
                app.onCharacteristicChanged(gatt, notify, f);
            }
        }, delay);
    }
}
