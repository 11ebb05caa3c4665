/*
 * Holds the last device that passed the scan filter in one shared instance. onDeviceFound writes
 * it and SppScanner reads the package-private field when it calls onScanFinished. It is set to
 * null before each scan and after each report.
 */
package com.cyrevo.sdk.scan;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * 
 * 蓝牙设备扫描保存类 <br>
 * 
 */
public final class DeviceStore {
    private static final DeviceStore instance = new DeviceStore();
    BluetoothDevice device; // 最后一个扫描到的蓝牙设备

    private DeviceStore() {
    }

    public static DeviceStore getInstance() {
        return instance;
    }

    /**
     * 功能描述:(存入蓝牙设备信息) <br>
     * 
     * @param device 蓝牙设备
     */
    public final void setDevice(BluetoothDevice device) {
        this.device = device;
        if ((device != null)) {
            Log.i("BTCanUseDeviceStore", String.format("setDevice:[%s]:[%s]", device.getName(), device.getAddress()));
        }
    }
}
