package com.cyrevo.smartscale.view.faq;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class FaqBaseActivity extends BaseActivity {
    protected ImageView backButton;
    protected TextView titleView;
    protected ImageView topRightIcon;

    /**
     * The fields must already be bound. 4 is View.INVISIBLE, which keeps the icon's space.
     */
    protected final void setupTitle() {
        this.topRightIcon.setVisibility(4);
        this.titleView.setText(R.string.hs_faq_buy_before);
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }
}
