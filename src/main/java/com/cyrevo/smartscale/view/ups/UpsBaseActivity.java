/*
 * Holds the title bar views that a subclass assigns, and sets them up for the user protocol
 * screen.
 */
package com.cyrevo.smartscale.view.ups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class UpsBaseActivity extends BaseActivity {
    protected TextView titleView;
    protected ImageView rightIconView;

    /**
     * Both fields must be assigned first. The right icon is hidden but keeps its space in the
     * layout.
     */
    protected final void initTitleBar() {
        titleView.setText(R.string.hs_user_protocol_service);
        rightIconView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }
}
