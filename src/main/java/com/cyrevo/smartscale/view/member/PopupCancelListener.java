/*
 * Click listener for the birthday popup's cancel button. It dismisses the popup without calling
 * the date listener, so no date is reported.
 */
package com.cyrevo.smartscale.view.member;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {
    private final BirthdayPopup popup;

    private PopupCancelListener(BirthdayPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(BirthdayPopup popup) {
        return new PopupCancelListener(popup);
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
