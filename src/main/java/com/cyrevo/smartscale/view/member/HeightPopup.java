/*
 * Popup that shows a wheel height picker and reports the picked height to a
 * HeightSelectedListener. Cancel only closes the popup; submit closes it and then passes the
 * picker's current height.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Context;
import android.view.View;

import com.cyrevo.android.widget.view.WheelHeightPicker;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BasePopupWindow;

/**
 * 身高弹出控件
 *
 */
public final class HeightPopup extends BasePopupWindow {

    // 身高选择器
    WheelHeightPicker heightPicker;
    // 选择结果回调
    HeightSelectedListener listener;

    public HeightPopup(Context context, HeightSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.hs_member_add_edit_popup_height;
    }

    /**
     * 初始化控件，设置控件的监听
     */
    @Override
    protected void initContent(View content) {
        final HeightPopup pop = this;
        // The picker is kept in a field so the submit handler reads the wheel's position at click
        // time, not when the popup was built.
        heightPicker = (WheelHeightPicker) content.findViewById(R.id.heightPicker);
        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        content.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // listener is the one given to the constructor. A null listener throws here, after
                // the popup has already closed.
                listener.onHeightSelected(heightPicker.getCurrentHeight());
            }
        });
    }

    public interface HeightSelectedListener {
        void onHeightSelected(int height);
    }
}
