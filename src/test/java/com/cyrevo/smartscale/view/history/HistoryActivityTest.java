/*
 * Tests the history screen end to end against a ServerTestSupport created in setUp and stopped in
 * tearDown, with a member registered and stored as login. Each test uploads weighings through
 * weigh, then opens the screen with open, which returns once the progress bar is no longer
 * visible. Checks read the adapter's items through rows: a month header (type 1) appears as "#"
 * plus its time text and a record as its weight, so index 0 is the header and records follow,
 * newest first. The helpers pull, scrollToEnd and row feed the touches, scrolling and looper
 * idling that refresh, paging and binding need.
 */
package com.cyrevo.smartscale.view.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.view.assess.AssessActivity_;
import com.cyrevo.smartscale.view.history.trend.ReportTrendActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.cyrevo.smartscale.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history list against the stand-in server: records, refresh, load more, delete, open a record, open trends. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private ServerTestSupport app;
    private Login login;

    @Before
    public void setUp() {
        app = new ServerTestSupport();
        login = app.registerAndStore(RuntimeEnvironment.getApplication(), "13800000002", "小红");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Uploads a weighing of the member (the server stamps it now); returns its record id. */
    static String weigh(Login login, float weight, float fat) {
        // Only weight and fat vary between calls, and the other measurements and the device fields
        // are fixed. toBlocking().first() waits for the upload's reply, so the record exists
        // before any screen is opened.
        return DataApi.uploadWeight(login.accountId, login.memberId, weight, fat, 50f, 35f, 2.5f, 1300, 30, 0, 1, 36,
                login.birthday, login.height, "sn1", "Scale").toBlocking().first().recordId;
    }

    private HistoryActivity_ open() throws InterruptedException {
        HistoryActivity_ activity = Robolectric.buildActivity(HistoryActivity_.class,
                HistoryActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        // The tests treat the progress bar leaving the visible state as the end of the first load,
        // so rows read after open see page 1.
        waitFor(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    /** The shown rows: a month header as "#text", a record as its weight. */
    private static List<String> rows(HistoryActivity_ activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.recyclerView;
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        for (HistoryRecord r : adapter.items) {
            out.add(r.type == 1 ? "#" + r.timeStr : r.weight);
        }
        return out;
    }

    private static View row(HistoryActivity_ activity, int position) {
        // Idling the main looper first runs pending layout passes so the holder at that position
        // is bound; without this the lookup can return null.
        ShadowLooper.idleMainLooper();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger dragging down from the top of the view. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // DOWN at y 10, MOVE events every 30 px up to 900, and UP at 900 one second later together
        // make a steady 890 px downward drag, enough for a pull-to-refresh gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() throws InterruptedException {
        HistoryActivity_ activity = open();

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals("历史记录", activity.titleView.getText().toString());
    }

    @Test
    public void recordsNewestFirstUnderTheMonthHeader() throws InterruptedException {
        weigh(login, 61.5f, 30f);
        weigh(login, 60f, 29f);
        HistoryActivity_ activity = open();

        // The server stamps uploads with the current time, so the header must be the current month
        // in "yy年MM月" form.
        String month = new SimpleDateFormat("yy年MM月").format(new Date());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        List<String> rows = rows(activity);
        // Two records plus one header gives 3 rows, and the later upload, 60, comes before 61.5.
        assertEquals(3, rows.size());
        assertEquals("#" + month, rows.get(0));
        assertEquals("60", rows.get(1));
        assertEquals("61.5", rows.get(2));
        View first = row(activity, 1);
        assertEquals("60", ((TextView) first.findViewById(R.id.tv_history_item_weight)).getText().toString());
        // the month header stays pinned over the list
        activity.recyclerView.scrollBy(0, 1);
        ShadowLooper.idleMainLooper();
        TextView pinned = activity.pinnedLayout.pinnedView.findViewById(R.id.tv_history_item_title);
        assertEquals(rows.get(0).substring(1), pinned.getText().toString());
    }

    @Test
    public void pullToRefreshShowsANewWeighing() throws InterruptedException {
        weigh(login, 61.5f, 30f);
        HistoryActivity_ activity = open();
        // This weighing is uploaded after the screen loaded, so only the pull refresh can bring it
        // into the list.
        weigh(login, 60f, 29f);

        pull(activity.refreshLayout);
        waitFor(() -> rows(activity).size() == 3);
        // stamped in the same second as the first one, so only its presence is certain
        assertTrue(rows(activity).contains("60"));
        assertFalse(activity.refreshLayout.isRefreshing());
    }

    /** 12 weighings: page 1 shows 10, the end of the list loads page 2, a further end loads nothing new. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            weigh(login, 50f + i, 25f);
        }
        HistoryActivity_ activity = open();
        // From 12 uploads of 50 to 61, page 1 holds 10 records plus the header, 11 rows, and the
        // newest, 61, sits at index 1.
        assertEquals(11, rows(activity).size());
        assertEquals("61", rows(activity).get(1));

        scrollToEnd(activity);
        // Page 2 adds the remaining two records, 51 and 50, giving 13 rows with the oldest, 50,
        // last.
        waitFor(() -> rows(activity).size() == 13);
        assertEquals("50", rows(activity).get(12));

        scrollToEnd(activity);
        ShadowLooper.idleMainLooper();
        // The sleep and second idle give any further page request time to answer; the count must
        // stay 13 because no records are left.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(13, rows(activity).size());
    }

    private static void scrollToEnd(HistoryActivity_ activity) {
        RecyclerView list = activity.recyclerView;
        ShadowLooper.idleMainLooper();
        // smoothScrollToPosition animates over frames; 50 idles of 16 ms each advance about 800
        // ms, so the scroll reaches the last row and triggers loading.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void longPressDeletesTheRecordAndReloads() throws InterruptedException {
        weigh(login, 61.5f, 30f);
        String newest = weigh(login, 60f, 29f);
        HistoryActivity_ activity = open();

        // Position 1 is the newest record, 60, because position 0 is the month header.
        row(activity, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_delete_sure).performClick();
        assertFalse(dialog.isShowing());
        // After the delete and reload, 2 rows remain: the header and 61.5.
        waitFor(() -> rows(activity).size() == 2);

        assertEquals("61.5", rows(activity).get(1));
        // Checks on the server itself that page 1 of the member's history now holds one record.
        assertEquals(1, DataApi.getReportHistory(login.accountId, login.memberId, 1).toBlocking().first().size());
        assertFalse(newest.isEmpty());
    }

    /** After a delete the list starts again from page 1, so loading more brings page 2, not a later one. */
    @Test
    public void afterADeleteLoadMoreStartsAgainAtPage2() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            weigh(login, 50f + i, 25f);
        }
        HistoryActivity_ activity = open();
        scrollToEnd(activity);
        // Uploads of 50 to 74 load as 11, then 21, then 26 rows, as each page holds 10 records.
        waitFor(() -> rows(activity).size() == 21);
        scrollToEnd(activity);
        waitFor(() -> rows(activity).size() == 26);

        // Scrolling back to the top lets row bind position 1, the newest record, 74, for the long
        // click.
        activity.recyclerView.scrollToPosition(0);
        row(activity, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure).performClick();
        // Page 1 after the delete holds 73 down to 64, so 11 rows; page 2 then adds 63 down to 54,
        // putting 54 at index 20.
        waitFor(() -> rows(activity).size() == 11);
        scrollToEnd(activity);
        waitFor(() -> rows(activity).size() == 21);
        assertEquals("54", rows(activity).get(20));
    }

    @Test
    public void tapOpensTheAssessmentOfTheRecord() throws InterruptedException {
        String id = weigh(login, 61.5f, 30f);
        HistoryActivity_ activity = open();

        row(activity, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessActivity_.class.getName(), next.getComponent().getClassName());
        // Tapping a record passes its server record id as the "recordId" extra.
        assertEquals(id, next.getStringExtra("recordId"));
    }

    @Test
    public void topRightOpensTheTrend() throws InterruptedException {
        HistoryActivity_ activity = open();

        // The trend entry is shown even when the member has no records.
        assertEquals(View.VISIBLE, activity.rightTextView.getVisibility());
        activity.rightTextView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportTrendActivity_.class.getName(), next.getComponent().getClassName());
    }
}
