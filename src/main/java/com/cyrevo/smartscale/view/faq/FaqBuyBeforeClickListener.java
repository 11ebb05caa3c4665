/*
 * Click handler that FaqTypePopup attaches to its buy-before button. It first dismisses the popup,
 * then starts the buy-before FAQ screen from the popup's context with request code -1.
 */
package com.cyrevo.smartscale.view.faq;

import android.view.View;

final class FaqBuyBeforeClickListener implements View.OnClickListener {

    private final FaqTypePopup popup;

    private FaqBuyBeforeClickListener(FaqTypePopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(FaqTypePopup popup) {
        return new FaqBuyBeforeClickListener(popup);
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        FaqBuyBeforeActivity_.newIntentBuilder(popup.context).startForResult(-1);
    }

}
