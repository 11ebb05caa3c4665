/*
 * Drives a trend screen with a week panel and a month panel, each showing a measurement count,
 * weight and fat changes, and a two-line chart. weekOffset and monthOffset count periods back from
 * the current one. loadWeek and loadMonth turn them into a date range, update the range label,
 * store the range and ask TrendPresenter for data with mode 0 or 1. The activity hands itself to
 * TrendPresenter and implements TrendCallback; showWeekTrend and showMonthTrend read the stored
 * range to lay readings out day by day and rebuild the chart. init must run after the views are
 * bound.
 */
package com.cyrevo.smartscale.view.history.trend;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.model.ReportTrend;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ReportTrendBaseActivity extends BaseActivity implements
        TrendCallback {

    protected ImageView backButton;

    protected LinearLayout weekMonthLayout;
    protected TextView weekText;
    protected TextView monthText;

    protected LinearLayout weekLayout;
    protected ImageView weekNextButton;
    protected TextView weekRangeText;
    protected ImageView weekPrevButton;

    protected TextView weekWeightValue;
    protected TextView weekWeightLabel;
    protected TextView weekFatValue;
    protected TextView weekFatLabel;
    protected TextView weekCount;

    protected LinearLayout weekChartContainer;

    protected LinearLayout monthLayout;
    protected ImageView monthPrevButton;
    protected TextView monthRangeText;
    protected ImageView monthNextButton;

    protected TextView monthWeightValue;
    protected TextView monthWeightLabel;
    protected TextView monthFatValue;
    protected TextView monthFatLabel;
    protected TextView monthCount;
    protected LinearLayout monthChartContainer;

    private final String TAG = "ReportTrendActivity";

    /**
     * 0 means the current week or month; only negative values are reached, since the next methods
     * stop at 0.
     */
    private int weekOffset = 0;
    private int monthOffset = 0;

    private TrendPresenter trendLoader;
    /**
     * One decimal place with at least one integer digit, so 1.5 prints as 1.5 and zero as 0.0.
     */
    private DecimalFormat weightFormat = new DecimalFormat("##0.0");
    /**
     * Set by loadWeek and loadMonth and read back by the show methods, so data is laid out against
     * the most recently requested range.
     */
    private Date weekStart;
    private Date weekEnd;
    private Date monthStart;
    private Date monthEnd;
    SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * Same yyyy-MM-dd pattern as the DailySeries keys.
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Returns 0.0 for null or empty input, otherwise the largest element, which for all-negative
     * input stays negative.
     */
    private static double maxValue(double[] array) {
        double max = 0.0;
        if (array == null || array.length == 0) {
            return max;
        }
        max = array[0];
        for (int i = 0; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    private void loadWeek() {
        // week range shifted by weekOffset weeks from the current one
        Calendar[] weekRange = new Calendar[2];
        // Shifts by weekOffset*7 days and snaps to the Monday of that Monday-to-Sunday week (a
        // Sunday stays in the week it ends); the end is that Monday plus 6 days.
        Calendar first = Calendar.getInstance(Locale.CHINA);
        first.setFirstDayOfWeek(Calendar.MONDAY);
        first.add(Calendar.DAY_OF_MONTH, weekOffset * 7);
        first.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekRange[0] = first;
        Calendar last = Calendar.getInstance(Locale.CHINA);
        last.setTime(first.getTime());
        last.add(Calendar.DAY_OF_MONTH, 6);
        weekRange[1] = last;
        weekStart = weekRange[0].getTime();
        weekEnd = weekRange[1].getTime();
        String start = dayFormat.format(weekStart);
        String end = dayFormat.format(weekEnd);
        weekRangeText.setText(start + "—" + end);
        // Mode 0 marks a week request; loadMonth sends 1.
        trendLoader.loadTrend(isoFormat.format(weekStart),
                isoFormat.format(weekEnd), 0);
    }

    private void loadMonth() {
        // first and last day of the month shifted by monthOffset months
        Date[] monthRange = new Date[2];
        // Shifts by monthOffset months, then takes day 1 and the last day. From any day in March,
        // monthOffset -1 gives 1 Feb to 28 Feb (29 in leap years). The time of day is kept but
        // dropped by isoFormat.
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        monthRange[0] = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        monthRange[1] = calendar.getTime();
        monthStart = monthRange[0];
        monthEnd = monthRange[1];
        monthRangeText.setText(monthFormat.format(monthStart));
        trendLoader.loadTrend(isoFormat.format(monthStart),
                isoFormat.format(monthEnd), 1);
    }

    public final void init() {
        // Passes this activity for both arguments; it implements TrendCallback.
        trendLoader = new TrendPresenter(this, this);
        loadWeek();
    }

    @Override
    public final void showWeekTrend(ReportTrend data) {

        // Defaults of seven zeros chart a flat week when there is no data.
        double[] weight = new double[7];
        double[] fat = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        int n = 0;
        double wc = 0, fc = 0;
        // n comes from data.count, not from the number of items.
        if (data != null && data.count != 0) {
            n = data.count;
            ReportTrend.Item[] items = data.tendencyList;
            if (items != null) {
                // Each series starts with 0.0 for all seven days of the stored week; readings
                // overwrite their dates and toArray returns them Monday first.
                DailySeries fl = new DailySeries(weekStart, weekEnd);
                DailySeries wl = new DailySeries(weekStart, weekEnd);

                for (int i = 0; i < items.length; i++) {
                    fl.addValue(items[i].date, (double) (0 + items[i].fat));
                    wl.addValue(items[i].date, (double) (0 + items[i].weight));
                }
                weight = wl.toArray();
                fat = fl.toArray();
                // Changes need two readings and compare the last item with the first: weights 70.0
                // then 68.5 give wc -1.5, and fats 20 then 19 give fc -5 percent, while a first
                // fat of 0 gives fc 0 instead of dividing by zero.
                if (items.length > 1) {
                    wc = (double) (items[(items.length - 1)].weight - items[0].weight);

                    fc = (double) (items[0].fat == 0.0F ? 0.0F
                            : 100.0F
                                    * (items[(items.length - 1)].fat - items[0].fat) / items[0].fat);
                }
            }
        }
        weekCount.setText(n + "次");
        // Zero counts as a gain, so an unchanged week shows the resource label with 0.0kg; the
        // value is shown without sign, e.g. -1.5 as 1.5kg.
        if (wc < 0.0D) {
            weekWeightLabel.setText("本周减重");
        } else {
            weekWeightLabel.setText(R.string.hs_trend_week_weight_up);
        }
        this.weekWeightValue.setText(this.weightFormat.format(Math
                .abs(wc)) + "kg");
        if (fc < 0.0D) {
            this.weekFatLabel.setText("本周减脂");
        } else {
            this.weekFatLabel.setText(R.string.hs_trend_week_fat_up);
        }
        // Fat change is a percentage, formatted with the same one-decimal pattern as weight.
        this.weekFatValue.setText(this.weightFormat.format(Math
                .abs(fc)) + "%");

        // The Y range is the whole part of the larger series maximum plus 30: weight 68.5 and fat
        // 22 give 98, and no data gives 30.
        int maxY;
        double max0 = maxValue(weight);
        double max1 = maxValue(fat);
        if (max0 > max1) {
            maxY = (int) max0 + 30;
        } else {
            maxY = (int) max1 + 30;
        }

        ChartBuilder builder = new ChartBuilder(7, maxY);
        double[] weekDayX = new double[] {1, 2, 3, 4, 5, 6, 7};
        builder.addSeries("weight", 7, weekDayX, weight, Color.GREEN,
                org.a.a.d.CIRCLE);
        builder.addSeries("fat", 7, weekDayX, fat, Color.BLUE,
                org.a.a.d.CIRCLE);
        View view = builder.createView(this);
        // The old chart is removed first so each reload replaces it rather than stacking a second
        // one.
        this.weekChartContainer.removeAllViews();
        this.weekChartContainer.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

    }

    @Override
    public final void showMonthTrend(ReportTrend data) {
        double[] weight;
        // 31 zeros are kept when no readings arrive; with readings the arrays take the month's
        // length.
        weight = new double[31];
        double[] fat = new double[31];
        double wc = 0, fc = 0;
        int n = 0;

        if (data != null && data.count != 0) {
            n = data.count;
            ReportTrend.Item[] items = data.tendencyList;
            if (items != null) {
                DailySeries fl = new DailySeries(monthStart, monthEnd);
                DailySeries wl = new DailySeries(monthStart, monthEnd);

                for (int i = 0; i < items.length; i++) {
                    fl.addValue(items[i].date, (double) (0 + items[i].fat));
                    wl.addValue(items[i].date, (double) (0 + items[i].weight));
                }
                weight = wl.toArray();
                fat = fl.toArray();
                // Same first-to-last rules as the week panel.
                if (items.length > 1) {
                    wc = (double) (items[(items.length - 1)].weight - items[0].weight);

                    fc = (double) (items[0].fat == 0.0F ? 0.0F
                            : 100.0F
                            * (items[(items.length - 1)].fat - items[0].fat) / items[0].fat);
                }
            }
        }
        this.monthCount.setText(n + "次");
        if (wc < 0.0D) {
            this.monthWeightLabel.setText("本月减重");
        } else {
            this.monthWeightLabel.setText(R.string.hs_trend_month_weight_up);
        }
        this.monthWeightValue.setText(this.weightFormat
                .format(Math.abs(wc)) + "kg");
        if (fc < 0.0D) {
            this.monthFatLabel.setText("本月减脂");
        } else {
            this.monthFatLabel.setText(R.string.hs_trend_month_fat_up);
        }
        this.monthFatValue.setText(this.weightFormat
                .format(Math.abs(fc)) + "%");

       // xMax is the day count of the charted arrays: the month's length when readings arrived,
       // otherwise 31.
       int xMax = weight.length;

        int maxY;

        double max0 = maxValue(weight);
        double max1 = maxValue(fat);
        if (max0 > max1) {
            maxY = (int) max0 + 30;
        } else {
            maxY = (int) max1 + 30;
        }

        double[] monthDayX = new double[] {1, 2, 3, 4, 5, 6, 7, 8, 9,
                        10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                        23, 24, 25, 26, 27, 28, 29, 30, 31};

        ChartBuilder builder = new ChartBuilder(xMax, maxY);

        // The X values are truncated to xMax so addSeries sees equal lengths; in a 30-day month
        // they run 1 to 30.
        builder.addSeries("体重", xMax,
                Arrays.copyOf(monthDayX, weight.length), weight, Color.GREEN,
                org.a.a.d.CIRCLE);
        builder.addSeries("脂肪", xMax,
                Arrays.copyOf(monthDayX, weight.length), fat, Color.BLUE,
                org.a.a.d.CIRCLE);
        // Called for day 1, and for day 28 or 29 only when the month has exactly that many days,
        // e.g. a non-leap February adds a(28, "28").
        builder.renderer.a(1, "1");
        switch (xMax) {
            case 28:
                builder.renderer.a(28, "28");
                break;
            case 29:
                builder.renderer.a(29, "29");
                break;
            default:
                break;
        }

        View view = builder.createView(this);
        this.monthChartContainer.removeAllViews();
        this.monthChartContainer.addView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Forward moves stop at the current week; backward moves in previousWeek have no limit.
     */
    protected final void nextWeek() {
        if(weekOffset < 0){
            weekOffset++;
            loadWeek();
        }
    }

    protected final void previousWeek() {
        weekOffset--;
        loadWeek();
    }

    protected final void previousMonth() {
        monthOffset--;
        loadMonth();
    }

    /**
     * Like nextWeek, stops at the current month.
     */
    protected final void nextMonth() {
        if(monthOffset < 0){
            monthOffset++;
            loadMonth();
        }
    }

    /**
     * Only switches panels; the week chart is not reloaded, so it keeps the week last shown.
     */
    protected final void showWeekView() {
        weekMonthLayout.setBackgroundResource(R.drawable.week_year_bg);
        weekText.setTextColor(0xFF000000);
        monthText.setTextColor(0xFFFFFFFF);
        monthLayout.setVisibility(LinearLayout.GONE);
        weekLayout.setVisibility(LinearLayout.VISIBLE);
    }

    protected final void showMonthView() {
        weekMonthLayout.setBackgroundResource(R.drawable.year_week_bg);
        weekText.setTextColor(0xFFFFFFFF);
        monthText.setTextColor(0xFF000000);
        weekLayout.setVisibility(LinearLayout.GONE);
        monthLayout.setVisibility(LinearLayout.VISIBLE);
        // Each switch to the month panel refetches the month at the current monthOffset.
        loadMonth();
    }

}
