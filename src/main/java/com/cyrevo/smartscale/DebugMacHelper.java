package com.cyrevo.smartscale;

/**
 * The scale address a debug build scans for; "" means any scale whose name is known.
 */
public final class DebugMacHelper {
    private static String debugMac = "";

    private DebugMacHelper() {
    }

    public static String getDebugMac() {
        return debugMac;
    }
}
