/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds, formats millisecond times as
 * short year-month, day-hour or minute-precision strings, and finds the end of a month. Every
 * method is static and builds its own SimpleDateFormat or Calendar on each call, using the default
 * locale and time zone, so no formatter is shared between callers. The -1 that parseTime returns
 * on failure is what formatDateTime turns into an empty string.
 */
package com.cyrevo.smartscale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AgeUtils {
    private static final String TAG = "AgeUtils";
    public static final AgeUtils INSTANCE = new AgeUtils();

    private AgeUtils() {
    }

    /**
     * Returns -1 after printing the ParseException's stack trace, so callers test for -1 rather
     * than catch an exception.
     */
    public static final long parseTime(String birthday) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return dateFormat.parse(birthday).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static final String formatYearMonth(long time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy年MM月", Locale.getDefault());

        return dateFormat.format(date);
    }

    public static final String formatDayHour(long time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd日HH时", Locale.getDefault());

        return dateFormat.format(date);
    }

    public static final String formatDateTime(String dateTime) {
        long time = parseTime(dateTime);
        if (time == -1) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        return dateFormat.format(date);
    }

    public static final long endOfMonth(long startTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);

        // Moves the time to the month's last day at 23:59:59 and keeps the year, the month and the
        // input's milliseconds; in a 30-day month the day becomes 30.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTimeInMillis();
    }
}
