/*
 * Popup with a two-option sex radio group that reports the choice as a number. Checking a button
 * closes the popup and passes 1 for the man button, or 0 for any other id, to the
 * SexSelectedListener.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BasePopupWindow;

/**
 * 性别弹出控件
 *
 */
public final class SexPopup extends BasePopupWindow {
    // 男女性别选择按钮
    RadioButton womanRadio;
    RadioButton manRadio;
    // 回调
    SexSelectedListener listener;

    public SexPopup(Context context, SexSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.hs_member_add_edit_popup_sex;
    }

    /**
     * 初始化布局控件，设置监听
     */
    @Override
    protected void initContent(View content) {
        final SexPopup pop = this;
        womanRadio = (RadioButton) content.findViewById(R.id.rb_sex_woman);
        manRadio = (RadioButton) content.findViewById(R.id.rb_sex_man);
        ((RadioGroup) content.findViewById(R.id.rg_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup fires this only when the checked button changes, so tapping the
                // option already checked neither closes the popup nor reports a choice.
                pop.dismiss();
                // Any checked id other than rb_sex_man maps to 0, so the woman button gives
                // onSexSelected(0).
                if (checkedId == R.id.rb_sex_man) {
                    listener.onSexSelected(1);
                } else {
                    listener.onSexSelected(0);
                }
            }
        });
    }

    /**
     * 选择性别接口
     */
    public interface SexSelectedListener {
        void onSexSelected(int sex);
    }
}
