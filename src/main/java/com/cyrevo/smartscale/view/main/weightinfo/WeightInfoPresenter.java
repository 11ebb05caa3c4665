/*
 * Drives the weigh-in cycle. A shake starts a Bluetooth scan through NewBluetoothSdk, and
 * connection and device callbacks push integer states into stateSubject. Its Rx pipeline sends the
 * user packet and raises timeouts, and a finished measurement is uploaded with DataApi before the
 * member's history is reloaded from the DAO and pushed to the WeightInfoView. Callbacks share
 * recordId, deviceId, deviceMac and member, and member must be assigned before shaking or
 * connecting because its age, height and sex are read there. Most error paths show a message and
 * call restartScan, which waits for the next shake.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.LastRecord;
import com.cyrevo.scale.sdk.data.model.ScaleWeightInfo;
import com.cyrevo.sdk.ConnectionListenerAdapter;
import com.cyrevo.sdk.DeviceListenerAdapter;
import com.cyrevo.sdk.DeviceState;
import com.cyrevo.sdk.NewBluetoothSdk;
import com.cyrevo.sdk.PacketException;
import com.cyrevo.sdk.util.BluetoothAdapterHelper;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.DebugMacHelper;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.KeepScreenHelper;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;
import com.cyrevo.smartscale.shake.ShakeDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public final class WeightInfoPresenter {
    Account account;
    ScaleWeightLastHistoryDao historyDao;
    Context context;
    Fragment fragment;
    NewBluetoothSdk scaleSdk;
    WeightInfoView view;
    String deviceMac;
    Member member;

    private BodyInfoRegistry weightData;
    private ShakeDetector shakeDetector;
    private KeepScreenHelper appConfig;

    PublishSubject<Integer> stateSubject;
    /**
     * Handler() binds to the looper of the thread that constructs the presenter; onScanStart posts
     * its delayed step update here.
     */
    Handler handler = new Handler();

    String recordId = "";
    String deviceId = "";
    LastRecordIdHelper recordStore;

    private final Object lock = new Object();
    /**
     * Snapshot of the rows last sent to the view; refreshHistory compares against it to skip
     * redundant updates.
     */
    private List<BodyInfoViewItem> previousRows = new ArrayList<BodyInfoViewItem>();

    public WeightInfoPresenter(Context context, Fragment fragment, WeightInfoView view) {
        recordStore = LastRecordIdHelper.getInstance();
        this.context = context;
        this.fragment = fragment;
        this.view = view;
        account = AccountManager.getInstance().getAccount(context);
        historyDao = ScaleWeightLastHistoryDao.getInstance(context);
        scaleSdk = new NewBluetoothSdk(context, new ConnectionCallback(), new ScaleCallback());
        String debugMac = DebugMacHelper.getDebugMac();
        scaleSdk.filterAddress = debugMac.toLowerCase();
        Log.i("BluetoothSDKNew", String.format("setDebugMac:%s", debugMac));
        shakeDetector = new ShakeDetector(context);
        // The detector is only configured here; detection begins when startShake or restartScan is
        // called.
        shakeDetector.listener = new ShakeCallback();

        appConfig = KeepScreenHelper.getInstance();

        weightData = BodyInfoRegistry.getInstance();

        // 状态流
        stateSubject = PublishSubject.create();

        // 等待区重启
        PublishSubject restartSignal = PublishSubject.create();

        // 发送等待包，20秒后发出用户包超时
        PublishSubject sendUserSignal = PublishSubject.create();

        // 停止发包并等待用户包
        PublishSubject sendUserStopSignal = PublishSubject.create();

        // 用户包收到，等待电子秤包，25秒后发出电子秤超时
        PublishSubject waitScaleSignal = PublishSubject.create();

        // 用户包超时与电子秤超时的状态值
        int userDataTimeOut = -1;
        // Negative so that the timeout codes never equal the states 1 to 3 that the callbacks
        // push.
        int scaleTimeOut = -2;

        //合并
        stateSubject
            .mergeWith(sendUserSignal.delay(20 * 1000, TimeUnit.MILLISECONDS)
                  .repeatWhen(o -> sendUserStopSignal))
            .mergeWith(waitScaleSignal.delay(25 * 1000, TimeUnit.MILLISECONDS))
            .distinct()
            .repeatWhen(o -> restartSignal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> {
                // Values arrive here on the main thread, because delay runs on RxJava's
                // computation scheduler by default. State 1 makes sendUserSignal emit -1, which
                // arrives 20 s later, and state 2 arms a -2 that arrives 25 s later. distinct
                // drops any value already seen, so the repeated 2s from onFloatReceived send the
                // user packet only once.
                Integer state = (Integer) o;
                Log.i("WeightInfoPresenter", String.format("##############:%s", state));
                if (1 == state) {
                    // 开启20秒用户包等待
                    sendUserSignal.onNext(userDataTimeOut);
                } else if (2 == state) {
                    // 收到正确用户包，取消20秒循环，25秒定时器开启
                    sendUserStopSignal.onNext("finish wait user data timer");
                    waitScaleSignal.onNext(scaleTimeOut);
                    Log.i("WeightInfoPresenter", String.format("sendCmd:%s,%s", member.getHeight(), member.getAge()));
                    try {
                        // Sex 1 selects the flagged variant of the user packet.
                        if (member.getSex() == 1) {
                            // 发送带标志的用户包
                            scaleSdk.sendCommandWithFlag(member.getHeight(), member.getAge());
                        } else {
                            // 发送用户包
                            scaleSdk.sendCommand(member.getHeight(), member.getAge());
                        }
                        // Devices where isDs710 is true get their status request only after the
                        // user packet; other devices got it in onReadWriteReady, before state 2.
                        if (scaleSdk.isDs710()) {
                            // 启动测量
                            startMeasure();
                        }
                    } catch (PacketException e) {
                        // The failure is only printed. The -2 timeout was already armed above, so
                        // the cycle ends in the scale-timeout error after 25 s.
                        e.printStackTrace();
                    }
                } else if (3 == state) {
                    //重启流程
                    restartSignal.onNext("restart");
                } else if (userDataTimeOut == state) {
                    //用户包等待超时,重启流程
                    showError(R.string.hs_main_weight_info_error_user_data_time_out);
                    restartSignal.onNext("restart");
                } else if (scaleTimeOut == state) {
                    //电子秤测量超时，重启流程
                    showError(R.string.hs_main_weight_info_error_scale_time_out);
                    restartSignal.onNext("restart");
                }
            });
    }

    /**
     * Needs member to be set. Loads the member's saved rows. With none, every item gets "--"
     * placeholders and the weight shows 0. Otherwise BodyInfoRegistry fills the items, and the
     * first "weight" row supplies the displayed weight and the last record id.
     */
    void refreshHistory() {
        List<ScaleWeightLastHistory> histories = historyDao.listByMemberId(member.getMember_id());

        if (histories.size() == 0) {
            //没有记录，显示默认值
            for (BodyInfoViewItem item : weightData.items) {
                item.value = "--";
                item.valueUnit = "--";
                item.levelTitleResId = R.string.hs_level_standard;
                item.levelBGColorId = R.color.hs_level_0;
            }
            view.showWeight(0);
        } else {
            weightData.setHistory(histories, context);

            Log.i("WeightInfoPresenter", String.format("histories:%s", histories.size()));
            ScaleWeightLastHistory lastHistory = null;
            // Rows keep DAO order, so the first weight row found wins.
            for (ScaleWeightLastHistory history : histories) {
                Log.i("WeightInfoPresenter", String.format("history:%s", history.toString()));
                if (history.getValue_type().equals("weight")){
                    lastHistory = history;
                    break;
                }
            }
            if(lastHistory != null){
                // parseFloat throws NumberFormatException if the stored value is not numeric.
                view.showWeight(Float.parseFloat(lastHistory.getValue()));
                recordStore.lastRecordId = lastHistory.getRecord_id();
            }
        }

        //进行数据变更
        boolean needUpdate = true;
        // The view is updated when no snapshot exists or when some previous row is missing from
        // the current items, compared with BodyInfoViewItem.equals. If all previous rows are still
        // present, nothing is sent.
        if (previousRows == null || previousRows.size() == 0) {
            needUpdate = true;// 空
        } else if (weightData.items.containsAll(previousRows)) {
            needUpdate = false;//未更新
        }
        if (needUpdate) {
            // Rows are copied because weightData.items is changed in place, as the placeholder
            // loop does. Without copies, those changes would also alter the snapshot that the next
            // comparison depends on.
            List<BodyInfoViewItem> copy = new ArrayList<>();
            for (BodyInfoViewItem row : weightData.items) {
                BodyInfoViewItem cp = new BodyInfoViewItem();
                cp.logoResId = row.logoResId;
                cp.nameResId = row.nameResId;
                cp.value = row.value;
                cp.valueUnit = row.valueUnit;
                cp.levelTitleResId = row.levelTitleResId;
                cp.levelBGColorId = row.levelBGColorId;
                copy.add(cp);
            }
            previousRows = copy;
            view.showBodyInfo(previousRows);
        }
    }

    /**
     * Disconnects and re-arms the shake detector, so a new cycle can start after the message.
     */
    void showError(int resId) {
        view.showError(resId);
        scaleSdk.disconnect();
        restartScan();
    }

    public void startShake() {
        shakeDetector.start();
    }

    public void stopShake() {
        shakeDetector.stop();
    }

    void startMeasure() {
        try {
            // Failure is only printed, and the caller carries on.
            scaleSdk.requestStatus();
        } catch (PacketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not scan itself: it re-arms shake detection and lets the screen turn off until the next
     * shake.
     */
    void restartScan() {
        startShake();
        KeepScreenHelper.keepScreenOff(fragment.getActivity());
    }

    final class ConnectionCallback extends ConnectionListenerAdapter {
        @Override
        public void onConnected(String mac) {
            deviceMac = mac;
        }

        @Override
        public void onScanStart() {
            // Step 1 appears a second later, while the weight resets to 0 right away.
            handler.postDelayed(() -> {
                view.showStep(1, R.string.hs_main_weight_info_step_1, R.string.hs_main_weight_info_step_1_info);
            }, 1000L);
            stopShake();
            KeepScreenHelper.keepScreenOn(fragment.getActivity());

            // 重置
            view.showWeight(0);
        }

        @Override
        public void onScanFinished(boolean isFound) {
            if (!isFound) {
                //未找到设备
                view.showError(R.string.hs_main_weight_info_step_error_info_no_bt);
                restartScan();
            }
        }

        @Override
        public void onReadWriteReady(boolean canRead, boolean canWrite) {
            // Trace: on a device where isDs710 is false, this pushes 1 (the 20 s user timer),
            // requests status, then pushes 2 to send the user packet. Where isDs710 is true, it
            // waits for onFloatReceived to push 2.
            if (canRead && canWrite) {
                stateSubject.onNext(1);
                if (!scaleSdk.isDs710()) {
                    startMeasure();
                    stateSubject.onNext(2);
                }
            } else {
                //连接不成功
                scaleSdk.disconnect();
                view.showError(R.string.hs_main_weight_info_step_error_connect_failed);
                restartScan();
            }
        }

        @Override
        public void onConnectFailed() {
            view.showError(R.string.hs_main_weight_info_step_error_connect_failed);
            restartScan();
        }

        @Override
        public void onDisconnected() {
            view.showError(R.string.hs_main_weight_info_error_bt_timeout);
            restartScan();
        }
    }

    final class ScaleCallback extends DeviceListenerAdapter {
        /**
         * Reference to the enclosing presenter, held by this callback, which is itself passed to
         * WeightInfoSaver.create below.
         */
        final WeightInfoPresenter owner = WeightInfoPresenter.this;

        @Override
        public void onByteReceived(int validity) {
            // Validity 1 advances the UI to step 2; any other value is treated as a scale error
            // and ends the connection.
            if (validity == 1) {
                view.showStep(2, R.string.hs_main_weight_info_step_2, R.string.hs_main_weight_info_step_2_info);
            } else {
                view.showError(R.string.hs_main_weight_info_error_scale);
                scaleSdk.disconnect();
                restartScan();
            }

            Log.i("WeightInfoPresenter", String.format("onScaleUser:%s", validity));
        }

        @Override
        public void onReset() {
            Log.i("WeightInfoPresenter", "设备休眠");
        }

        @Override
        public void onFloatReceived(int state, float weight) {
            Log.i("WeightInfoPresenter", String.format("stableFlag:%s,weight:%s", state, weight));
            // Every weight reading pushes 2, but distinct lets only the first one reach the
            // pipeline's handler.
            view.showWeight(weight);
            stateSubject.onNext(2);
        }

        @Override
        public void onStringReceived(String deviceId) {
            Log.i("WeightInfoPresenter", String.format("设备ID:%s", deviceId));
            WeightInfoPresenter.this.deviceId = deviceId;
        }

        @Override
        public void onStateChanged(DeviceState result) {
            Log.i("WeightInfoPresenter", result.toString());
            // The disconnect comes before the upload; the deviceId and deviceMac sent with it were
            // captured by earlier callbacks in the same cycle.
            scaleSdk.disconnect();

            // WeightInfoSaver runs in doOnNext, before observeOn, so saving happens on the
            // upload's thread ahead of any UI work. Both outcomes push 3, which emits
            // restartSignal, and both re-arm shake detection.
            DataApi.uploadWeight(
                  account.getAccount_id(),
                  member.getMember_id(),
                  result.weight,
                  result.fat,
                  result.water,
                  result.muscle,
                  result.bone,
                  result.bmr,
                  result.age,
                  result.visceralFat,
                  member.getSex(),
                  member.getAge(),
                  member.getBirthday(),
                  member.getHeight(),
                  deviceId,
                  deviceMac

            ).doOnNext(WeightInfoSaver.create(this))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ApiCallback<ScaleWeightInfo>() {
                      @Override
                      protected void onFailure(int i, String s) {
                          Log.i("WeightInfoPresenter", String.format("i:%s,s:%s", i, s));
                          stateSubject.onNext(3);
                          restartScan();
                      }

                      @Override
                      public void onCompleted() {
                          // History is read back only on completion, after the saver has run, so
                          // the freshly stored rows are shown.
                          refreshHistory();
                          view.showMainView();
                          stateSubject.onNext(3);
                          restartScan();
                      }
                  });
        }

    }

    private final class ShakeCallback implements ShakeDetector.OnShakeListener {
        @Override
        public void onShake() {
            // Detection stops first so that further shakes cannot start a second scan while this
            // one is handled.
            stopShake();

            int s = 0;//1:已开启 2:未开启 3:不支持
            BluetoothAdapter bluetoothAdapter = BluetoothAdapterHelper.getAdapter(context);
            if (bluetoothAdapter == null) {
                s = 3;
            } else if (!bluetoothAdapter.isEnabled()) {
                s = 2;
            } else {
                s = 1;
            }

            if (s == 3) {
                view.showError(R.string.hs_main_weight_info_error_un_support);
                startShake();
            } else if (s == 2) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1023 asks the user to enable Bluetooth; shake detection stays
                // stopped in this branch.
                fragment.startActivityForResult(enableBtIntent, 1023);
            } else {
                scaleSdk.sdkCore.startScan();
                // The under-18 tip is shown alongside the scan, which still starts.
                if (member.getAge() < 18) {
                    view.showLessThan18Tip();
                }
            }
        }
    }

    /**
     * Callback for a last-record request: failure shows an error message for code i and logs it,
     * and completion refreshes the history and shows the main view.
     */
    static final class LastRecordCallback extends ApiCallback<LastRecord> {

        final WeightInfoPresenter presenter;

        @Override
        protected final void onFailure(int i, String s)
        {
            ErrorMsgHelper.getInstance().showError(presenter.context, i);
            Log.i("WeightInfoPresenter", String.format("i:%s,s:%s", i, s));
        }

        @Override
        public final void onCompleted()
        {
            presenter.refreshHistory();
            presenter.view.showMainView();
        }

        LastRecordCallback(WeightInfoPresenter weightinfopresenter)
        {
            super();
            presenter = weightinfopresenter;
        }
    }
}
