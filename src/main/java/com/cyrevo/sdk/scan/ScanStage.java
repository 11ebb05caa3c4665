/*
 * Base for scan stages joined into a doubly linked chain through next and previous, which
 * configure wires up. Each chain-wide operation (skipChain, restartTimers, startFromRoot) first
 * walks previous links to the root and then moves forward along next links. A stage passes control
 * on by calling startNext from its own stop logic. A filter match in onDeviceFound saves the
 * device, marks every stage skipped and stops the current stage, so the remaining stages run only
 * their skip path. The flags scanning and skipped and the deadline endTime belong to each stage.
 */
package com.cyrevo.sdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.AdapterProvider;
import com.cyrevo.sdk.bluetooth.DeviceMatcher;
import com.cyrevo.sdk.bluetooth.ScanListener;

/**
 * 
 * 表示 蓝牙设备的一般扫描动作的抽象类 <br>
 */
public abstract class ScanStage {
    // ================================ 实例变量
    // ===================================
    protected Context context; // 应用上下文
    protected ScanListener listener; // 扫描结果回调接口
    protected BluetoothAdapter adapter; // 蓝牙扫描器
    protected boolean scanning; // 开始扫描标识
    protected Handler handler = new Handler(); // 延时执行停止扫描
    protected boolean skipped = false; // 跳过扫描标识
    protected ScanStage next; //下一个要执行的ScanStage
    protected ScanStage previous; //上一个执行的ScanStage
    protected int singleScanDuration; // 扫描时间
    /**
     * Absolute deadline in ms, set by restartTimers to the current time plus scanDuration;
     * SppScanner compares it with the clock to decide whether to run another pass.
     */
    long endTime; // 扫描结束时间
    private DeviceMatcher filter; // 设备过滤（自定义设备过滤）
    private int scanDuration; // 扫描时间

    // ================================ 辅助方法
    // ==============================

    /** 
     * 功能描述:(寻找最前一个ScanStage) <br> 
     * 最前一个ScanStage
     */
    private ScanStage findRoot() {
        ScanStage stage = this;
        while (stage.previous != null) {//向上找寻最前一个ScanStage
            stage = stage.previous;
        }
        return stage;
    }

    /**
     * 功能描述:(跳过链) <br>
     * 无条件跳过所有扫描动作
     */
    protected final void skipChain() {
        // Starting at the root also marks the stages before this one, so a match in any stage
        // skips the whole chain.
        ScanStage stage = findRoot();//寻找最前一个ScanStage
        do {//do方式循环
            stage.skipped = true;//标识跳过扫描
        } while ((stage = stage.next) != null);//如果最后一个ScanStage为空，不执行操作，否则，跳到下一个ScanStage继续执行
    }

    /**
     * 功能描述:(处理扫描到的设备) <br>
     * 扫描到蓝牙设备
     * 
     * @param device 扫描到的蓝牙设备
     * @param from 扫描方式
     */
    protected final void onDeviceFound(BluetoothDevice device, String from) {
        Log.i("ABTScanner", String.format("扫描到设备[%s]:[%s][%s][f==null:%s][filter.device=%s]", from, device.getName(),
                device.getAddress(), filter == null, (filter != null) && filter.matches(device)));
        // With a null filter no device is ever saved, so the scan ends only on the deadline or on
        // an explicit stop and reports null.
        if ((filter != null) && filter.matches(device)) {//设备通过过滤器才保存该设备
            DeviceStore.getInstance().setDevice(device);
            skipChain();
            stopScan();
        }
    }

    /**
     * 功能描述:(配置) <br>
     * 
     * @param context 应用上下文
     * @param next 下一个
     * @param filter 蓝牙连接过滤器
     * @param listener 扫描监听
     */
    protected final void configure(Context context, ScanStage next, DeviceMatcher filter,
            ScanListener listener) {
        this.next = next;
        if (next != null) {
            // The back link has to exist before the next stage runs its own configure, because
            // that call reads previous to choose its pass length.
            next.previous = this;
        }

        scanDuration = 10000;
        // Example: BLE chained to SPP gives each stage a 2000 ms pass, while a lone SPP stage
        // scans for 10000 ms in a single pass.
        if (next == null && previous == null) {//单次扫描过程
            singleScanDuration = this.scanDuration;
        } else {                               //多次扫描（连续扫描超时，总扫描时间可能大于或等于this.scanDuration扫描时间）
            singleScanDuration = 2000;
        }
        Log.i("ABTScanner", String.format("[%s]scan_duration:%s,scan_duration_one:%s", this.getClass()
                .getSimpleName(), scanDuration, singleScanDuration));

        this.context = context.getApplicationContext();
        this.filter = filter;
        this.listener = listener;
        this.adapter = AdapterProvider.getAdapter(context);
    }

    protected final void restartTimers() {
        ScanStage stage = findRoot();
        do {
            stage.endTime = (System.currentTimeMillis() + stage.scanDuration);
            // Clearing skipped lets a chain that was stopped or matched run again on the next
            // start.
            stage.skipped = false;
        } while ((stage = stage.next) != null);
    }

    // ================================= 抽象方法
    // =======================================
    protected abstract void startScan();

    protected abstract void stopScan();

    // =============================== 可供子类调用方法
    // ==========================================
    /**
     * 功能描述:(从下个节点开始扫描动作) <br>
     */
    protected final void startNext() {
        if (next != null) next.startScan();
    }

    /**
     * 功能描述:(从根节点开始扫描动作) <br>
     */
    protected final void startFromRoot() {
        ScanStage stage = this;
        while (stage.previous != null) {// 向上找寻最前的ScanStage
            stage = stage.previous;
        }

        stage.startScan();//从根节点开始操作
    }

    /**
     * 功能描述:(是否正在扫描) <br>
     * 
     * @return 本节点或后续节点是否正在扫描
     */
    protected final boolean isAnyScanning() {
        // Looks only forward, so it covers the whole chain only when it is called on the root.
        return scanning || (next != null && next.isAnyScanning());
    }
}
