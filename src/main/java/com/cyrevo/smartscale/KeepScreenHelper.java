package com.cyrevo.smartscale;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a weighing runs, and lets it turn off again afterwards.
 */
public final class KeepScreenHelper {
    private static final KeepScreenHelper INSTANCE = new KeepScreenHelper();

    private KeepScreenHelper() {
    }

    public static KeepScreenHelper getInstance() {
        return INSTANCE;
    }

    public static void keepScreenOn(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void keepScreenOff(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
