/*
 * Gives the about screen its behaviour: updateViews sets the title, hides the top-right icon and
 * formats a fixed version string into the version label. All three view fields must be assigned
 * before updateViews is called.
 */
package com.cyrevo.smartscale.view.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class AboutActivityBase extends BaseActivity {
    protected TextView versionText;

    protected ImageView topRightIcon;

    protected TextView titleView;

    @Override
    public final boolean onBackKeyPressed() {
        // Returning false lets BaseActivity fall through to the default back handling.
        return false;
    }

    protected final void updateViews() {
        titleView.setText(R.string.hs_about);
        topRightIcon.setVisibility(View.INVISIBLE);
        String versionCode = "1.1.1";
        String versionInfo = AboutActivityBase.this
                .getString(R.string.hs_version, versionCode);
        versionText.setText(versionInfo);
    }

}
