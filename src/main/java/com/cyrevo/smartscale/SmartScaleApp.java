package com.cyrevo.smartscale;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up at start what the screens need before their first view is inflated.
 */
public class SmartScaleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
