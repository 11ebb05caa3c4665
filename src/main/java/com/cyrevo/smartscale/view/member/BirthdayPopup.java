/*
 * Shows a date wheel in a popup and reports the chosen year, month and day to a listener given at
 * construction. initContent binds the picker and wires two buttons: cancel only dismisses, and
 * submit dismisses and then calls the listener through submitDate.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Context;
import android.view.View;

import com.cyrevo.android.widget.view.WheelDatePicker;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BasePopupWindow;

public final class BirthdayPopup extends BasePopupWindow {
    /**
     * Set once by the constructor and called by submitDate without a null check, so it must be
     * non-null for submit to work.
     */
    OnDateSetListener listener;
    WheelDatePicker datePicker;

    public BirthdayPopup(Context context, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
    }

    // Closes the popup and hands the picked date to the listener.
    static void submitDate(BirthdayPopup popup) {
        popup.dismiss();
        popup.listener.onDateSet(popup.datePicker.getYear(), popup.datePicker.getMonth(), popup.datePicker.getDay());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_member_add_edit_popup_birthday;
    }

    @Override
    protected void initContent(View root) {
        // Must be bound here before any submit, because submitDate reads year, month and day
        // straight from this picker.
        datePicker = (WheelDatePicker)root.findViewById(R.id.birthdayPicker);
        root.findViewById(R.id.tv_cancel).setOnClickListener(PopupCancelListener.create(this));
        root.findViewById(R.id.tv_submit).setOnClickListener(PopupSubmitListener.create(this));
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
