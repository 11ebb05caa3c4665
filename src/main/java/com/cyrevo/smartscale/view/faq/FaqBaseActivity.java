package com.cyrevo.smartscale.view.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class FaqBaseActivity extends BaseActivity {
    protected ImageView backButton;
    protected TextView titleView;
    protected ImageView topRightIcon;

    /**
     * The fields must already be bound. The icon is hidden but keeps its space.
     */
    protected final void setupTitle() {
        this.topRightIcon.setVisibility(View.INVISIBLE);
        this.titleView.setText(R.string.hs_faq_buy_before);
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }
}
