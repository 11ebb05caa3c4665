/*
 * Click handler that FaqTypePopup attaches to its normal-FAQ button. It first dismisses the popup,
 * then opens the normal FAQ screen from the popup's context with request code -1.
 */
package com.cyrevo.smartscale.view.faq;

import android.view.View;

final class FaqNormalClickListener implements View.OnClickListener {

    private final FaqTypePopup popup;

    private FaqNormalClickListener(FaqTypePopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(FaqTypePopup popup) {
        return new FaqNormalClickListener(popup);
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        FaqNormalActivity_.newIntentBuilder(popup.context).startForResult(-1);
    }

}
