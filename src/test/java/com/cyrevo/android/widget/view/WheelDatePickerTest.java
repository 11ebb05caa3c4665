/*
 * Builds WheelDatePicker from its style attributes and checks how setDate() keeps year, month and
 * day in range, including the day's dependence on month length and leap years. The year bounds
 * move with the current year, so every expected year is computed from thisYear rather than fixed.
 * A turn of the year wheel is also simulated to show the day being re-clamped.
 */
package com.cyrevo.android.widget.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.cyrevo.android.widget.wheel.WheelView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerTest {

    /**
     * Read from the default calendar once per test instance; every expected year is relative to
     * it.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    /** as the register and member screens have it: years from 80 to 10 years back */
    private WheelDatePicker picker() {
        AttributeSet attrs = Robolectric.buildAttributeSet().setStyleAttribute("@style/HsWheelDatePicker").build();
        return new WheelDatePicker(RuntimeEnvironment.getApplication(), attrs);
    }

    /**
     * Returns the first year in [from, to] whose leap status equals leap. A 71-year span always
     * holds both a leap year and a common year.
     */
    private static int leapYearIn(int from, int to, boolean leap) {
        for (int y = from; y <= to; y++) {
            // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
            // year; 2000 is one, 1900 is not.
            if ((y % 4 == 0 && y % 100 != 0 || y % 400 == 0) == leap) {
                return y;
            }
        }
        // Reached only when no year in the range matches.
        throw new AssertionError();
    }

    @Test
    public void startsAtCurrentOffsetAndClampsYearsToTheRange() {
        WheelDatePicker picker = picker();
        // With no date set, the picker starts 30 years back.
        assertEquals(thisYear - 30, picker.getYear());

        // The current year lies above the top bound, so it is clamped down to 10 years back.
        picker.setDate(thisYear, 5, 6);
        assertEquals(thisYear - 10, picker.getYear());
        // Year 1800 clamps up to the lowest year, month 13 to 12, and day 0 to 1.
        picker.setDate(1800, 13, 0);
        assertEquals(thisYear - 80, picker.getYear());
        assertEquals(12, picker.getMonth());
        assertEquals(1, picker.getDay());
    }

    @Test
    public void daysFollowTheMonthAndYear() {
        WheelDatePicker picker = picker();
        int leap = leapYearIn(thisYear - 80, thisYear - 10, true);
        int common = leapYearIn(thisYear - 80, thisYear - 10, false);

        // April has 30 days, so day 31 is cut to 30.
        picker.setDate(common, 4, 31);
        assertEquals(30, picker.getDay());
        // February of a leap year allows at most 29, so 31 becomes 29.
        picker.setDate(leap, 2, 31);
        assertEquals(29, picker.getDay());

        // the year wheel turned by hand: 29 February becomes 28
        picker.setDate(leap, 2, 29);
        ((WheelView2) picker.getChildAt(1)).setCurrentItem(common - (thisYear - 80), true);
        // Child 1 is the year wheel, and item common - (thisYear - 80) is the offset of the common
        // year from the lowest year. The picker follows the wheel, and 29 February, which that
        // year lacks, drops to 28.
        assertEquals(common, picker.getYear());
        assertEquals(28, picker.getDay());
        picker.setDate(leap, 2, 29);
        assertEquals(29, picker.getDay());
        // March has 31 days, so moving from a leap February to March lets day 31 stand.
        picker.setDate(leap, 3, 31);
        assertEquals(3, picker.getMonth());
        assertEquals(31, picker.getDay());
    }
}
