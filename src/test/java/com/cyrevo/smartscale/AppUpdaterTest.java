/*
 * Compares dotted version strings part by part as numbers, so 1.1.10 is newer than 1.1.9.
 */
package com.cyrevo.smartscale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppUpdaterTest {
    @Test
    public void onlyAHigherVersionNumberIsNewer() {
        assertTrue(AppUpdater.isNewer("1.1.2", "1.1.1"));
        assertTrue(AppUpdater.isNewer("1.1.10", "1.1.9"));
        assertTrue(AppUpdater.isNewer("2", "1.9.9"));
        assertFalse(AppUpdater.isNewer("1.1.1", "1.1.1"));
        // An extra zero part is not newer, and a null version never is.
        assertFalse(AppUpdater.isNewer("1.1.1.0", "1.1.1"));
        assertFalse(AppUpdater.isNewer("1.1.0", "1.1.1"));
        assertFalse(AppUpdater.isNewer("1.0.12", "1.1.1"));
        assertFalse(AppUpdater.isNewer(null, "1.1.1"));
    }
}
