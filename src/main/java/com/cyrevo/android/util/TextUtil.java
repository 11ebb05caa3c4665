package com.cyrevo.android.util;

import com.cyrevo.android.utils.StringUtils;

/**
 * Display text of a value that arrives as a number or as text.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The value's text without a trailing ".0", e.g. 65.0 gives "65" and 22.1 gives "22.1"; null gives "".
     */
    public static String format(Object value) {
        return value == null ? "" : StringUtils.removeDotZero(String.valueOf(value));
    }
}
