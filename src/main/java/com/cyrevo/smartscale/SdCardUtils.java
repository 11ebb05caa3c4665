package com.cyrevo.smartscale;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the photos it takes or crops.
 */
public final class SdCardUtils {
    private SdCardUtils() {
    }

    public static String getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "smartscale/images");
        dir.mkdirs();
        return dir.getPath();
    }
}
