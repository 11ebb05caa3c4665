/*
 * Runs the classic discovery stage. In each chain SdkCore builds it is the last stage, and it is
 * the only code here that reports a scan as finished. startScan registers one receiver for found
 * and discovery-finished broadcasts, posts startDiscovery and queues stopRunnable. stopScan only
 * cancels discovery, and the finished broadcast that follows decides the next step. That step
 * reports the stored device when the chain was skipped or its deadline has passed; otherwise it
 * restarts the chain from the root for another pass.
 */
package com.cyrevo.sdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 
 * 经典蓝牙设备扫描动作 <br>
 * 
 */
public final class SppScanner extends ScanStage {
    private static final SppScanner instance = new SppScanner();

    private SppScanner() {
    }

    public static SppScanner getInstance() {
        return instance;
    }

    /**
     * Set only after registering and cleared only after unregistering, so later passes reuse the
     * existing registration.
     */
    boolean registered = false;
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {//如果是找到设备操作
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                onDeviceFound(device, "SPP");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.i("SppScanner", "####SPP蓝牙扫描结束####");
                // scanning is cleared only here, not in stopScan, so the stage counts as busy
                // until discovery has actually ended.
                scanning = false;
                if (skipped) {//已跳过扫描
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                SppScanner.this.context.unregisterReceiver(receiver);//注销接收操作
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                            registered = false;//标识无注册
                            listener.onScanFinished(DeviceStore.getInstance().device);//回调扫描结果
                            DeviceStore.getInstance().setDevice(null);//清空最后一个扫到的设备
                        }
                    });
                } else if (endTime >= System.currentTimeMillis()) {//未超时，从头重新扫描
                    startFromRoot();
                } else {//已超时
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                SppScanner.this.context.unregisterReceiver(receiver);//注销接收操作
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                            registered = false;
                            listener.onScanFinished(DeviceStore.getInstance().device);//回调扫描结果
                            DeviceStore.getInstance().setDevice(null);//清空最后一个扫到的设备
                        }
                    });
                }
            }
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public final void run() {
            stopScan();
        }
    };

    @Override
    protected final void startScan() {
        Log.i("SppScanner", String.format("**startSppScan:isScanning:%s", scanning));
        if (scanning) {
            // Reached when a stop or a match arrives while discovery is still running: a short
            // delayed stopScan cancels discovery so that the finished broadcast can report.
            if (skipped) {
                handler.postDelayed(stopRunnable, 50);
            }
        } else {
            scanning = true;
            // -- start
            {
                if (!registered) {
                    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);//注册接收操作——设备被发现
                    context.registerReceiver(receiver, filter);
                    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//注册接收操作——设备搜索结束
                    context.registerReceiver(receiver, filter);
                    registered = true;
                }

                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // If discovery cannot start, no finished broadcast will come, so one is
                        // fed to the receiver directly and the queued timeout is removed so it
                        // cannot cancel a later pass.
                        if (!adapter.startDiscovery()) {//开始扫描操作
                            handler.removeCallbacks(stopRunnable);
                            receiver.onReceive(context, new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                        }
                    }
                });

                // -- stop
                if (skipped) {
                    handler.postDelayed(stopRunnable, 50);
                } else {
                    handler.postDelayed(stopRunnable, singleScanDuration);//扫描一定时间后，为了检测是否数超时，执行stopScan操作
                }
            }
        }
    }

    @Override
    protected final void stopScan() {
        Log.i("SppScanner", String.format("**stopSppScan:isScanning:%s", scanning));
        adapter.cancelDiscovery();//取消扫描
        handler.removeCallbacks(stopRunnable);//移除任务
    }
}
