/*
 * Implements the launch navigation: each method opens its target screen and then finishes this
 * activity, so it is left off the back stack; onBackKeyPressed returns false.
 */
package com.cyrevo.smartscale.view.launch;

import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.welcome.WelcomeActivity_;

public class LaunchBaseActivity extends BaseActivity implements LaunchView {

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public final void navigateToWelcome() {
        // A negative request code makes startActivityForResult behave like startActivity, so no
        // result comes back.
        WelcomeActivity_.intent(this).startForResult(-1);
        this.finish();
    }

    @Override
    public final void navigateToMain() {
        MainActivity_.intent(this).startForResult(-1);
        this.finish();
    }
}
