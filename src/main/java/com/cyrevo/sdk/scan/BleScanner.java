/*
 * Runs the Bluetooth Low Energy pass of the scan chain from one shared instance. startScan posts
 * startLeScan and queues stopRunnable after singleScanDuration. Each advertisement goes to
 * onDeviceFound, which on a filter match skips the whole chain and calls stopScan. stopScan stops
 * the LE scan, drops the pending timeout and always hands control to the next stage, so in
 * SdkCore's chain the classic stage runs after every BLE pass.
 */
package com.cyrevo.sdk.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * 
 * 低功耗蓝牙设备扫描动作 <br>
 * 
 */
@SuppressLint("NewApi")
public final class BleScanner extends ScanStage {
    private static final BleScanner instance = new BleScanner();
    /**
     * Kept in a field because the same callback object has to be given to both startLeScan and
     * stopLeScan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onDeviceFound(device, "BLE");
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public final void run() {
            stopScan();
        }
    };

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    @Override
    protected final void startScan() {
        Log.i("BleScanner", String.format("**startBleScan:isScanning:%s", scanning));
        if (scanning) {
            // do nothing
        } else if (skipped) {//已跳过扫描
            // A skipped stage still calls startNext, so the classic stage runs and reports the
            // stored result.
            startNext();
        } else {
            scanning = true;
            // -- start
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    adapter.startLeScan(leScanCallback);//开始扫描设备，leScanCallback为结果返回器
                }
            });
            // -- stop
            handler.postDelayed(stopRunnable, singleScanDuration);//扫描超时，执行后续task，扫描超时——运行stopScan方法
        }
    }

    @Override
    protected final void stopScan() {
        Log.i("BleScanner", String.format("**stopBleScan:isScanning:%s", scanning));
        // -- stop
        adapter.stopLeScan(leScanCallback);//停止扫描设备
        handler.removeCallbacks(stopRunnable);//移除终止扫描任务
        scanning = false;//标识没开始扫描
        startNext();
    }
}
