/*
 * Drives the weight screen: an animated weight readout, a panel of body-measurement rows, step and
 * error panels, and a bottom drag layout whose state is reported to the host activity. As
 * WeightInfoView, it receives the presenter's calls to show weights, rows, steps, errors and
 * weight bands. afterViews needs the views bound and onAttach done first, because it wires the
 * drag layout to activity callbacks and inflates one row per registry item, which showBodyInfo
 * then fills by index. Resume binds the Bluetooth service, refreshes history and, when the record
 * store reports a change, fetches the latest record. Pause stops scanning and shaking, and destroy
 * unbinds the service.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.android.base.BaseFragment;
import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.android.widget.view.BottomDragLayout;
import com.cyrevo.android.widget.view.WeightInfoOuterTextView;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.sdk.BluetoothManagerService;
import com.cyrevo.sdk.BluetoothSdkBase;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.view.main.MainActivityBase;
import com.cyrevo.smartscale.view.main.MainViewContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WeightInfoFragment extends BaseFragment implements WeightInfoView {
    protected View contentView;
    protected BottomDragLayout dragLayout;
    protected LinearLayout errorPanel;
    protected TextView errorText;
    protected LinearLayout itemContainer;
    /**
     * One holder per inflated row, built by setBodyInfoCount. showBodyInfo finds rows by position.
     */
    private List<ItemViewHolder> itemViews;
    WeightInfoPresenter presenter;
    protected RadioButton radioFirst;
    protected RadioButton radioSecond;
    /**
     * This and the other activity callbacks are assigned by casting the host in onAttach.
     */
    private MainViewContract.DragContainerProvider layoutProvider;
    private MainViewContract.DrawerCallback stateCallback;
    protected LinearLayout stepPanel;
    protected TextView stepTitle;
    protected TextView stepDesc;
    private MainViewContract.DragHost navCallback;
    private MainViewContract.DragListener tabCallback;
    private MainViewContract.Tag fragmentCallback;
    protected WeightInfoOuterTextView weightView;
    /**
     * The band table used by the weight view. showRanges rebuilds its list.
     */
    private ScaleRangeResolver rangeResolver = new ScaleRangeResolver();
    protected LinearLayout upperPanel;

    protected final void afterViews() {
        Log.i("WeightInfoFragment", "afterViews");
        // The presenter receives this fragment as its view, so its view calls come back here.
        this.presenter = new WeightInfoPresenter(getActivity(), this, this);
        this.weightView.setTypeface(WidgetUtils.getTypeface());
        // Keeps the content view out of the host's own drag handling.
        this.navCallback.addDragIgnoredView(this.contentView);
        ViewGroup container = this.layoutProvider.getDragContainer();
        this.dragLayout.dragView = this.contentView;
        View dragView = this.dragLayout.dragView;
        // When a shade view exists, it is inserted one slot before the drag view's child index, or
        // at 0 if the drag view is not found. This puts it earlier in drawing order, beneath the
        // drag view. For example, with the drag view at child 2, the shade goes in at 1 and the
        // drag view moves to 3.
        if (this.dragLayout.shadeView != null) {
            int hostIndex = 0;
            int i = 0;
            while (true) {
                if (i >= this.dragLayout.getChildCount()) {
                    break;
                }
                if (dragView == this.dragLayout.getChildAt(i)) {
                    hostIndex = i;
                    break;
                }
                i++;
            }
            if (hostIndex > 0) {
                hostIndex--;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.dragLayout.addView(this.dragLayout.shadeView, hostIndex, params);
            BottomDragLayout.disableParentClip(this.dragLayout.dragView, container);
        }
        // Opening disables the host's tab dragging, calls setOpen(false) and stops the shake.
        // Closing restores all three.
        this.dragLayout.setOnDragListener(new BottomDragLayout.BottomDragListener() {
            @Override
            public final void onOpened() {
                WeightInfoFragment.this.tabCallback.setDragEnabled(false);
                WeightInfoFragment.this.stateCallback.setOpen(false);
                WeightInfoFragment.this.presenter.stopShake();
            }

            @Override
            public final void onClosed() {
                WeightInfoFragment.this.tabCallback.setDragEnabled(true);
                WeightInfoFragment.this.stateCallback.setOpen(true);
                WeightInfoFragment.this.presenter.startShake();
            }
        });
        // Goes through the presenter's view, which is this fragment, so rows are inflated one per
        // registry item and line up with BodyInfoRegistry's order.
        this.presenter.view.setBodyInfoCount(BodyInfoRegistry.getItemCount());
    }

    @Override
    public final String getFragmentName() {
        return "WeightInfoFragment";
    }

    @Override
    public final void showWeight(float weight) {
        // pendingValues queues weights not yet animated. A new weight replaces the last queued one
        // when the index calculator puts both in the same band; otherwise it is appended. For
        // example, [60.10] followed by 60.30 in the same band gives [60.30], while 61.50 in
        // another band gives [60.10, 61.50]. showRanges must have set the calculator first.
        int size = this.weightView.pendingValues.size();
        if (size > 0) {
            if (this.weightView.indexCalculation.calculateIndex(this.weightView.pendingValues.get(size - 1).floatValue()) != this.weightView.indexCalculation.calculateIndex(weight)) {
                this.weightView.pendingValues.add(Float.valueOf(weight));
            } else {
                this.weightView.pendingValues.set(size - 1, Float.valueOf(weight));
            }
        } else {
            this.weightView.pendingValues.add(Float.valueOf(weight));
        }
        // When no animation is running, one starts from the shown weightValue to the head of the
        // queue, which is removed. If an animation is running, the queue waits.
        if (this.weightView.animator == null || !this.weightView.animator.isAnimating()) {
            this.weightView.animator = this.weightView.animateWeight(this.weightView.weightValue, this.weightView.pendingValues.remove(0).floatValue());
            this.weightView.animator.start();
        }
    }

    /**
     * Draws the group into a bitmap as wide as the group and as tall as the sum of its children's
     * heights.
     */
    private static Bitmap captureView(ViewGroup view) {
        int height = 0;
        for (int index = 0; index < view.getChildCount(); index++) {
            height += view.getChildAt(index).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public final void setBodyInfoCount(int count) {
        // Each call makes a new holder list and appends count rows to itemContainer; row i shows
        // registry item i.
        this.itemViews = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; i++) {
            // Inflating with attachToRoot false keeps the container's layout params, and the row
            // is then added explicitly.
            ViewGroup itemLayout = (ViewGroup) inflater.inflate(R.layout.hs_main_weight_info_item, this.itemContainer, false);
            ItemViewHolder holder = new ItemViewHolder(itemLayout);
            this.itemContainer.addView(itemLayout);
            this.itemViews.add(holder);
        }
    }

    @Override
    public final void showStep(int step, int titleResId, int descResId) {
        Log.i("WeightInfoFragment", String.format("showStep:[%s],[%s]", step, getString(descResId)));
        // The rows, step panel and error panel are shown one at a time; showMainView, showStep and
        // showError each make exactly one of them visible.
        this.itemContainer.setVisibility(View.GONE);
        this.errorPanel.setVisibility(View.GONE);
        this.stepPanel.setVisibility(View.VISIBLE);
        // Only steps 1 and 2 change the radio selection; any other step keeps the current one.
        if (step == 1) {
            this.radioFirst.setChecked(true);
        } else if (step == 2) {
            this.radioSecond.setChecked(true);
        }
        this.stepTitle.setText(titleResId);
        this.stepDesc.setText(descResId);
    }

    @Override
    public final void showBodyInfo(List<BodyInfoViewItem> items) {
        // items must not be longer than itemViews, because holder i is read for every item i.
        for (int i = 0; i < items.size(); i++) {
            BodyInfoViewItem info = items.get(i);
            ItemViewHolder holder = this.itemViews.get(i);
            int logoResId = info.logoResId;
            int nameResId = info.nameResId;
            String value = info.value;
            String valueUnit = info.valueUnit;
            int levelTitleResId = info.levelTitleResId;
            int levelBGColorId = info.levelBGColorId;
            holder.iconView.setImageResource(logoResId);
            holder.nameView.setText(nameResId);
            holder.valueView.setText(value);
            holder.unitView.setText(valueUnit);
            holder.levelView.setText(levelTitleResId);
            holder.levelView.setBackgroundResource(levelBGColorId);
        }
    }

    @Override
    public final void showRanges(float[] standardValue) {
        // Builds 41 bands from standardValue[1] to [4], all in hundredths: ten equal bands from tl
        // to l, twenty from l to h, ten from h to th, and an open band from th to 99999. Band
        // widths are (upper + 1 - lower) divided by the count in integer arithmetic. For example,
        // tl=4000 and l=5000 give a width of 100 and bands [4000,4100) to [4900,5000).
        this.rangeResolver.ranges = new ArrayList();
        int tl = (int) (standardValue[1] * 100.0f);
        int l = (int) (standardValue[2] * 100.0f);
        int h = (int) (standardValue[3] * 100.0f);
        int th = (int) (standardValue[4] * 100.0f);
        Log.i("DWIVHelper", String.format("tl:%s,l:%s,s:%s,h:%s,th:%s", tl, l, 0, h, th));
        int i = ((l + 1) - tl) / 10;
        for (int k = 0; k < 10; k++) {
            this.rangeResolver.ranges.add(this.rangeResolver.new RangeBound((i * k) + tl, ((k + 1) * i) + tl, (byte) 0));
        }
        int j = ((h + 1) - l) / 20;
        for (int k2 = 0; k2 < 20; k2++) {
            this.rangeResolver.ranges.add(this.rangeResolver.new RangeBound((j * k2) + l, ((k2 + 1) * j) + l, (byte) 0));
        }
        int n = ((th + 1) - h) / 10;
        for (int k3 = 0; k3 < 10; k3++) {
            this.rangeResolver.ranges.add(this.rangeResolver.new RangeBound((n * k3) + h, ((k3 + 1) * n) + h, (byte) 0));
        }
        this.rangeResolver.ranges.add(this.rangeResolver.new RangeBound(th, 99999, (byte) 0));
        Log.i("DWIVHelper", String.format("%s:%s", this.rangeResolver.ranges.size(), this.rangeResolver.ranges.toString()));
        // Gives the resolver to the weight view, so showWeight can compare band indices.
        this.weightView.setFlagEnableIndexCalculation(this.rangeResolver);
    }

    @Override
    public final void showMainView() {
        this.itemContainer.setVisibility(View.VISIBLE);
        this.stepPanel.setVisibility(View.GONE);
        this.errorPanel.setVisibility(View.GONE);
    }

    @Override
    public final void showError(int errorResId) {
        this.itemContainer.setVisibility(View.GONE);
        this.stepPanel.setVisibility(View.GONE);
        this.errorPanel.setVisibility(View.VISIBLE);
        this.errorText.setText(errorResId);
    }

    @Override
    public final void showLessThan18Tip() {
        Toast.makeText(getContext(), R.string.hs_main_weight_info_less_18_info, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFragmentResume() {
        super.onFragmentResume();
        this.stateCallback.setOpen(true);
        this.tabCallback.setDragEnabled(true);
        Member member = AccountManager.getInstance().getMember(presenter.context);
        // the selected member changed: reset ranges and cached record state
        if (!member.equals(presenter.member)) {
            presenter.member = member;
            presenter.view.showRanges(presenter.member.getWeight_limit());
            presenter.recordId = null;
            presenter.recordStore.lastRecordId = "";
            presenter.refreshHistory();
        }
        BluetoothSdkBase scaleSdk = this.presenter.scaleSdk;
        // Binding runs on every resume, with BIND_AUTO_CREATE; the result is only logged.
        Intent serviceIntent = new Intent(scaleSdk.context, BluetoothManagerService.class);
        // onDestroy undoes this bind.
        if (scaleSdk.context.bindService(serviceIntent, scaleSdk.serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.i("BluetoothSDKBase", "Bind Service Success");
        } else {
            Log.i("BluetoothSDKBase", "Bind Service Failed");
        }
        // Shaking runs only while the body rows are shown.
        if (this.itemContainer.getVisibility() == View.VISIBLE) {
            this.presenter.startShake();
        } else {
            this.presenter.stopShake();
        }
        // History is refreshed on every resume, before any record fetch.
        this.presenter.refreshHistory();
        final WeightInfoPresenter presenter2 = this.presenter;
        // When the record store reports a change, the latest record for this account and member is
        // fetched. SaveRecordAction runs in doOnNext before the switch to the main thread, and
        // onNext then refreshes history there. onError and onCompleted do nothing.
        if (presenter2.recordStore.isChanged(presenter2.recordId)) {
            DataApi.getLastRecord(presenter2.account.getAccount_id(), presenter2.member.getMember_id()).doOnNext(SaveRecordAction.create(presenter2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object record) {
                    presenter2.refreshHistory();
                }
            });
        }
    }

    @Override
    public final void onFragmentPause() {
        super.onFragmentPause();
        this.stateCallback.setOpen(false);
        this.presenter.scaleSdk.sdkCore.stopScan();
        this.presenter.stopShake();
        // Leaving the rows visible means the visibility check in onFragmentResume restarts the
        // shake.
        showMainView();
    }

    /**
     * Stacks the upper panel's image above the item container's image in one bitmap as wide as the
     * upper panel. It then hands the bitmap to the activity and opens its share action.
     */
    protected final void captureScreenshotToDrawer() {
        Bitmap top = captureView(this.upperPanel);
        Bitmap bottom = captureView(this.itemContainer);
        Bitmap shareImage = Bitmap.createBitmap(top.getWidth(), top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareImage);
        Rect topSrc = new Rect(0, 0, top.getWidth(), top.getHeight());
        Rect topDest = topSrc;
        Rect bottomSrc = new Rect(0, 0, top.getWidth(), bottom.getHeight());
        RectF bottomDest = new RectF(0.0f, (float) top.getHeight(), (float) top.getWidth(), (float) shareImage.getHeight());
        canvas.drawBitmap(top, topSrc, topDest, null);
        canvas.drawBitmap(bottom, bottomSrc, bottomDest, null);
        MainActivityBase activity = (MainActivityBase) getActivity();
        activity.shareImage = shareImage;
        activity.shareAction.open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, scanning starts. Otherwise the error panel is shown and the shake resumes.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK) {
                this.presenter.scaleSdk.sdkCore.startScan();
                return;
            }
            showError(R.string.hs_main_weight_info_error_bt_close);
            this.presenter.startShake();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement all five contracts; otherwise a cast throws
        // ClassCastException during attach.
        this.stateCallback = (MainViewContract.DrawerCallback) activity;
        this.navCallback = (MainViewContract.DragHost) activity;
        this.layoutProvider = (MainViewContract.DragContainerProvider) activity;
        this.tabCallback = (MainViewContract.DragListener) activity;
        this.fragmentCallback = (MainViewContract.Tag) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onFragmentResume.
        this.presenter.scaleSdk.unbindService();
    }

    /**
     * Holds the five views of one inflated row, looked up once when the row is created.
     */
    private final class ItemViewHolder {
        public ImageView iconView;
        public TextView levelView;
        public TextView nameView;
        public TextView unitView;
        public TextView valueView;

        public ItemViewHolder(View view) {
            this.iconView = (ImageView) view.findViewById(R.id.iv_body_info_item_logo);
            this.nameView = (TextView) view.findViewById(R.id.tv_body_info_item_name);
            this.valueView = (TextView) view.findViewById(R.id.tv_body_info_item_value);
            this.unitView = (TextView) view.findViewById(R.id.tv_body_info_item_value_unit);
            this.levelView = (TextView) view.findViewById(R.id.tv_body_info_item_level);
        }
    }
}
