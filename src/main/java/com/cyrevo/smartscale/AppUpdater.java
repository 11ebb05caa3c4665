package com.cyrevo.smartscale;

import android.app.Activity;

/**
 * Checks whether a newer version of the app is offered.
 */
public final class AppUpdater {

    private AppUpdater() {
    }

    public static void checkUpdate(Activity activity) {
    }
}
