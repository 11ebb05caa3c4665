package com.cyrevo.android.utils;

/**
 * Text helpers for showing numbers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Drops the zeros after the decimal point and the point itself when nothing else follows it,
     * e.g. "12.0" gives "12" and "12.50" gives "12.5". Text without a point is returned as it is.
     */
    public static String removeDotZero(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return value;
        }
        String result = value.replaceAll("0+$", "");
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }
}
