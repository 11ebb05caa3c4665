/*
 * Tests the trend screen's week and month panels. Each test registers a member, uploads weighings
 * that the server stamps now, and opens the screen with open, which waits for the week count to be
 * filled. Expected range labels are built with LocalDate in the default time zone. tearDown stops
 * the support and any local HttpServer, and restores the default zone that the Sunday test may
 * change. The last test serves trend replies from an in-process HttpServer, reached through the
 * smartscale.server system property, so that the increase and decrease labels can be checked with
 * set numbers.
 */
package com.cyrevo.smartscale.view.history.trend;

import android.view.View;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.ServerTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import static com.cyrevo.smartscale.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Week and month trends against the stand-in server: count, change, lines, navigation bounds. */
@RunWith(RobolectricTestRunner.class)
public class ReportTrendActivityTest {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM月dd日");
    /**
     * The zone is captured when the test instance is built so that tearDown can put it back after
     * onSundayTheWeekIsTheOneItEnds sets another default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServerTestSupport app;
    private Login login;
    private HttpServer fake;

    @Before
    public void setUp() {
        app = new ServerTestSupport();
        login = app.registerAndStore(RuntimeEnvironment.getApplication(), "13800000003", "小刚");
    }

    @After
    public void tearDown() {
        app.stop();
        if (fake != null) fake.stop(0);
        TimeZone.setDefault(zone);
    }

    /** Uploads a weighing of the member; the server stamps it now. */
    private static void weigh(Login login, float weight, float fat) {
        DataApi.uploadWeight(login.accountId, login.memberId, weight, fat, 50f, 35f, 2.5f, 1300, 30, 0, 1, 36,
                login.birthday, login.height, "sn1", "Scale").toBlocking().first();
    }

    private static ReportTrendActivity_ open() {
        ReportTrendActivity_ activity = Robolectric.buildActivity(ReportTrendActivity_.class,
                ReportTrendActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        // The week count is empty until the first reply is shown, so non-empty text marks the end
        // of the screen's first load.
        waitFor(() -> activity.weekCount.getText().length() > 0);
        return activity;
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    private static String week(LocalDate monday) {
        // The expected label is the Monday and the Sunday six days later, each as "MM月dd日" and
        // joined by an em dash.
        return monday.format(DAY) + "—" + monday.plusDays(6).format(DAY);
    }

    @Test
    public void thisWeekShowsCountChangeAndLines() {
        weigh(login, 70f, 25f);
        weigh(login, 69.5f, 24.8f);
        ReportTrendActivity_ activity = open();

        assertEquals("2次", text(activity.weekCount));
        // both weighings fall on today: one point, no change within the week
        assertEquals("0.0kg", text(activity.weekWeightValue));
        assertEquals("本周增重", text(activity.weekWeightLabel));
        assertEquals("0.0%", text(activity.weekFatValue));
        // Both weighings fill one chart view inside the week container.
        assertEquals(1, activity.weekChartContainer.getChildCount());
        assertEquals(week(LocalDate.now().with(DayOfWeek.MONDAY)), text(activity.weekRangeText));
    }

    /** The current week is the last one: next does nothing there; previous then next come back to it. */
    @Test
    public void weekNavigationStopsAtTheCurrentWeek() {
        weigh(login, 70f, 25f);
        ReportTrendActivity_ activity = open();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);

        activity.weekNextButton.performClick();
        // The condition holds at once, since nothing new is expected; the range must still read
        // the current week.
        waitFor(() -> true);
        assertEquals(week(monday), text(activity.weekRangeText));

        activity.weekPrevButton.performClick();
        // The previous week holds no weighings, so its count reads "0次".
        waitFor(() -> text(activity.weekCount).equals("0次"));
        assertEquals(week(monday.minusWeeks(1)), text(activity.weekRangeText));

        activity.weekNextButton.performClick();
        waitFor(() -> text(activity.weekCount).equals("1次"));
        assertEquals(week(monday), text(activity.weekRangeText));
    }

    /** Run where it is Sunday now (if such a zone exists at this hour): the week shown is the one the Sunday ends. */
    @Test
    public void onSundayTheWeekIsTheOneItEnds() {
        // This walks the offsets from -12 to +14, and the last one where today is Sunday becomes
        // the default zone; if none is Sunday, the zone stays unchanged.
        for (int h = -12; h <= 14; h++) {
            if (LocalDate.now(ZoneOffset.ofHours(h)).getDayOfWeek() == DayOfWeek.SUNDAY) {
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(h)));
            }
        }
        weigh(login, 70f, 25f);
        ReportTrendActivity_ activity = open();

        // LocalDate.now() now uses that zone, and on a Sunday with(DayOfWeek.MONDAY) moves back
        // six days, so the expected week is the one ending today.
        assertEquals(week(LocalDate.now().with(DayOfWeek.MONDAY)), text(activity.weekRangeText));
        assertEquals("1次", text(activity.weekCount));
    }

    @Test
    public void monthTabShowsTheMonthAndStopsAtTheCurrentOne() {
        weigh(login, 70f, 25f);
        ReportTrendActivity_ activity = open();
        // The month label uses a four-digit year, "yyyy年MM月".
        DateTimeFormatter month = DateTimeFormatter.ofPattern("yyyy年MM月");
        LocalDate today = LocalDate.now();

        activity.monthText.performClick();
        waitFor(() -> text(activity.monthCount).equals("1次"));
        assertEquals(View.VISIBLE, activity.monthLayout.getVisibility());
        assertEquals(View.GONE, activity.weekLayout.getVisibility());
        assertEquals(today.format(month), text(activity.monthRangeText));
        assertEquals(1, activity.monthChartContainer.getChildCount());

        activity.monthPrevButton.performClick();
        waitFor(() -> text(activity.monthCount).equals("0次"));
        assertEquals(today.minusMonths(1).format(month), text(activity.monthRangeText));

        activity.monthNextButton.performClick();
        waitFor(() -> text(activity.monthCount).equals("1次"));
        // The current month is the last one, so a second next leaves the range unchanged.
        activity.monthNextButton.performClick();
        waitFor(() -> true);
        assertEquals(today.format(month), text(activity.monthRangeText));

        activity.weekText.performClick();
        assertEquals(View.VISIBLE, activity.weekLayout.getVisibility());
    }

    /** The month tab tapped before the week's reply came: each reply fills its own panel. */
    @Test
    public void eachReplyFillsTheTabThatAskedForIt() {
        weigh(login, 70f, 25f);
        // Only create() runs here, and the month tab is tapped before the week reply has been
        // shown. The wait passes only if both panels read "1次", so a reply landing in the other
        // panel would leave one of them unfilled.
        ReportTrendActivity_ activity = Robolectric.buildActivity(ReportTrendActivity_.class,
                ReportTrendActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).create().get();
        activity.monthText.performClick();
        waitFor(() -> text(activity.weekCount).equals("1次") && text(activity.monthCount).equals("1次"));
    }

    /** A server whose trend falls in earlier weeks and rises in the current one: labels follow each week. */
    @Test
    public void changeLabelsFollowTheSignOfEachWeek() throws Exception {
        String thisMonday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", exchange -> {
            String q = exchange.getRequestURI().getQuery();
            // Pulls the startDate value out of the query. If the query lacks it, replaceAll
            // returns the whole query and LocalDate.parse throws inside the handler.
            String start = q.replaceAll(".*startDate=([0-9-]+).*", "$1");
            String end = LocalDate.parse(start).plusDays(1).toString();
            // Only a request for the current week's Monday gets the rising second point.
            boolean rising = start.equals(thisMonday);
            // The reply has two points a day apart. In the current week weight goes from 70 to 71,
            // shown as 1.0kg, and fat from 25 to 26, shown as 1/25, or 4.0%. In earlier weeks
            // weight goes from 70 to 68.5, shown as 1.5kg under the decrease label, and fat falls
            // from 25 to 24.
            String body = "{\"errorCode\":0,\"result\":{\"count\":2,\"tendencyList\":["
                    + "{\"date\":\"" + start + "\",\"weight\":70,\"fat\":25},"
                    + "{\"date\":\"" + end + "\",\"weight\":" + (rising ? 71 : 68.5) + ",\"fat\":" + (rising ? 26 : 24) + "}]}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        fake.start();
        // Binding to port 0 lets the system choose a free port, which is read back here.
        System.setProperty("smartscale.server", "http://127.0.0.1:" + fake.getAddress().getPort());
        ReportTrendActivity_ activity = open();
        assertEquals("本周增重", text(activity.weekWeightLabel));
        assertEquals("1.0kg", text(activity.weekWeightValue));
        assertEquals("本周增脂", text(activity.weekFatLabel));
        assertEquals("4.0%", text(activity.weekFatValue));

        activity.weekPrevButton.performClick();
        waitFor(() -> text(activity.weekWeightLabel).equals("本周减重"));
        assertEquals("1.5kg", text(activity.weekWeightValue));
        assertEquals("本周减脂", text(activity.weekFatLabel));

        activity.weekNextButton.performClick();
        waitFor(() -> text(activity.weekWeightValue).equals("1.0kg"));
        assertEquals("本周增重", text(activity.weekWeightLabel));
        assertEquals("本周增脂", text(activity.weekFatLabel));
    }
}
