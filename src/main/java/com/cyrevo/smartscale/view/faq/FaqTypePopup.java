/*
 * Popup that offers two FAQ categories. initContent finds the normal and buy-before buttons in the
 * inflated layout and gives each a listener that dismisses this popup and opens the matching FAQ
 * screen. The constructor's context is kept package-visible so those listeners can start
 * activities from it.
 */
package com.cyrevo.smartscale.view.faq;

import android.content.Context;
import android.view.View;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BasePopupWindow;

public final class FaqTypePopup extends BasePopupWindow {

    Context context;

    public FaqTypePopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hs_faq_h2u_popupwindow;
    }

    @Override
    protected final void initContent(View layout) {
        View normalButton = layout.findViewById(R.id.btn_faq_normal);
        View buyButton = layout.findViewById(R.id.btn_faq_buy_before);
        normalButton.setOnClickListener(FaqNormalClickListener.create(this));
        buyButton.setOnClickListener(FaqBuyBeforeClickListener.create(this));
    }

}
