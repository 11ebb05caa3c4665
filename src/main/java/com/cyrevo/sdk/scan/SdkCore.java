/*
 * Single entry point that builds and drives the scan chain. On API 18 and later, init builds a BLE
 * stage followed by a classic stage; before API 18 it builds a lone classic stage. init must run
 * before startScan or stopScan, because both use the stages and the listener it sets. startScan
 * clears the stored device, resets each stage's deadline and skip flag and starts the root. The
 * result arrives later through ScanListener.onScanFinished, which SppScanner raises.
 */
package com.cyrevo.sdk.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.DeviceMatcher;
import com.cyrevo.sdk.bluetooth.ScanListener;

/**
 * 蓝牙设备扫描类 <br>
 * 
 * 单例模式
 * 
 */
@SuppressLint("NewApi")
public final class SdkCore {
    private static final SdkCore instance = new SdkCore();
    private BleScanner bleScanner;
    private SppScanner sppScanner;
    private ScanListener listener;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return instance;
    }

    /**
     * 功能描述:(扫描器的初始化) <br>
     * 
     * @param context 用于注册广播等
     * @param filter 过滤
     * @param listener 回调
     */
    public final void init(Context context, DeviceMatcher filter, ScanListener listener) {
        boolean enable_ble = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        if (enable_ble) {//如果SDK版本达到18——支持低功耗蓝牙设备
            bleScanner = BleScanner.getInstance();//获取BleScanner
            sppScanner = SppScanner.getInstance();//获取SppScanner
            // BLE has to be configured first: that sets sppScanner.previous, so the classic
            // stage's own configure sees a chain and takes the 2000 ms pass instead of 10000 ms.
            bleScanner.configure(context, sppScanner, filter, listener);//配置蓝牙过滤、回调
            sppScanner.configure(context, null, filter, listener);//配置传统蓝牙过滤、回调
        } else {//如果SDK版本没有达到18——只支持传统蓝牙设备
            bleScanner = null;
            sppScanner = SppScanner.getInstance();//获取SppScanner
            sppScanner.configure(context, null, filter, listener);//配置传统蓝牙过滤、回调
        }
        this.listener = listener;
    }

    /**
     * 功能描述:(开始扫描) <br>
     */
    public final void startScan() {
        DeviceStore.getInstance().setDevice(null);
        Log.i("BluetoothScanService", "*startScan");
        if (bleScanner != null) {//如果当前扫描的为低功耗蓝牙设备
            if (bleScanner.isAnyScanning()) {//如果正在扫描
                // A repeat call during a scan returns before onScanStart, so listeners see one
                // start per scan.
                return;
            }
            bleScanner.restartTimers();//重新启动时间（刷新扫描时间，控制扫描结束）
            bleScanner.startScan();//开始扫描
        } else {//当前扫描的是传统蓝牙设备
            if (sppScanner.isAnyScanning()) {//如果正在扫描
                return;
            }
            sppScanner.restartTimers();//重新启动时间
            sppScanner.startScan();//开始扫描
        }

        listener.onScanStart();//回调扫描开始
    }

    /**
     * 功能描述:(停止扫描) <br>
     */
    public final void stopScan() {
        if (bleScanner != null) {//当前在扫描低功耗蓝牙设备
            if (bleScanner.isAnyScanning()) {//如果正在扫描
                Log.i("BluetoothScanService", "*stopBleScanQueue");
                // Skipping first sends the BLE stop path into the classic stage's skip branch,
                // which cancels discovery after 50 ms and then reports the stored device, so a
                // stop still ends in onScanFinished.
                bleScanner.skipChain();//无条件跳过扫描
                bleScanner.stopScan();
            }
        } else {//当前在扫描传统蓝牙设备
            if (sppScanner.isAnyScanning()) {//如果正在扫描
                Log.i("BluetoothScanService", "*stopSppScanQueue");
                sppScanner.skipChain();//无条件跳过扫描
                sppScanner.stopScan();
            }
        }
    }
}
