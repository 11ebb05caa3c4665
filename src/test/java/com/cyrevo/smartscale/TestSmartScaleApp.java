package com.cyrevo.smartscale;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks "Test" + the manifest's application class when it exists. Fresco.initialize()
 * needs SoLoader in test mode under Robolectric (no native library directory).
 */
public class TestSmartScaleApp extends SmartScaleApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
