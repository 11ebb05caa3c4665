/*
 * Drives the GPS sport screens in Robolectric against an in-process StubServer: the run screen fed
 * simulated satellite fixes, the month-grouped history list, and a record's detail. Every request
 * goes to the server named by the smartscale.server property, which setUp sets and tearDown
 * clears. fix moves the shared latitude north and advances the main looper clock 5 s per call, so
 * the distance, speed and time each test expects follow from its arguments. Uploads and list loads
 * finish in the background, so tests wait with waitFor, which keeps idling the main looper.
 * History tests put records on the server through the app's client before the list opens.
 */
package com.cyrevo.extlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.accessors.ApiAccessor;
import com.cyrevo.extlibrary.api.response.GpsSportListResponse;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.utils.AccessTokenKeeper;
import com.cyrevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** GPS sport: a run recorded from fixes and uploaded, the history by month, a record's detail, and their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GpsSportTest {
	/**
	 * A new server per test, stopped in tearDown, so each test starts with no records; tests that
	 * read get(0) or count the list rely on that.
	 */
	private StubServer server;
	private Application app;
	/**
	 * Kept by openSport so later steps can drive the same screen's lifecycle, such as pause,
	 * resume or destroy.
	 */
	private ActivityController<GpsSportActivity> sport;
	/**
	 * Latitude of the last fix, moved north by fix; JUnit makes a new instance per test, so every
	 * track starts at 39.9.
	 */
	private double lat = 39.9;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		// Tests that point this at a closed port make requests fail, then set it back to the
		// server to let a retry succeed.
		System.setProperty("smartscale.server", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void tearDown() {
		System.clearProperty("smartscale.server");
		server.stop();
	}

	/** The sport screen as the main menu opens it: the implicit action, this package, the account token. */
	private GpsSportActivity openSport() {
		// An implicit intent carrying the action name; the assert below checks that the manifest
		// resolves it to GpsSportActivity within this package.
		Intent intent = new Intent("GpsSportActivity");
		intent.setPackage(app.getPackageName());
		intent.putExtra("account_token", "token-1");
		assertEquals(GpsSportActivity.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		// setup takes the screen through creation to resumed and visible.
		sport = Robolectric.buildActivity(GpsSportActivity.class, intent).setup();
		// Robolectric's window session does not report the window shown, so the Chronometer would not tick;
		// tell the window it is visible, as the window manager does on a device.
		sport.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Runs what resuming posted to the main looper before the caller touches the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return sport.get();
	}

	/** One satellite fix 5 s after the last, {@code metres} north of it, moving at {@code speed} m/s. */
	private void fix(double metres, float speed) throws InterruptedException {
		// The looper clock is what the chronometer follows, so each fix adds 5 s; four fixes read
		// as about 20 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(5); // the screen times a segment by the wall clock
		lat += metres / 111000.0; // about 111 km a degree of latitude here
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(116.4);
		l.setSpeed(speed);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Delivered through the shadow LocationManager to the screen's listener, and the looper is
		// idled so text and track are updated before the caller asserts.
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls every 20 ms, idling the main looper between polls so replies posted back from
	 * background work are handled; fails after 15 s of wall time.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void waitForToast(final String text) throws Exception {
		// Only the latest toast counts, so if it already carries this text from an earlier step
		// the wait returns at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		// Throws if the id is missing under root or is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so a button left unwired
		// fails here.
		assertTrue(a.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The lines and ovals a view draws, read from the recording canvas. */
	private static ShadowLegacyCanvas draw(View view) {
		// The view must be laid out, since a zero width or height makes createBitmap throw; in
		// legacy graphics mode the canvas records draw calls, which the shadow hands back.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	private static List<Integer> lineColors(ShadowLegacyCanvas canvas) {
		List<Integer> colors = new ArrayList<Integer>();
		// One entry per drawn line, in call order, so a track of four points yields three colours.
		for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) {
			colors.add(canvas.getDrawnLine(i).paint.getColor());
		}
		return colors;
	}

	/**
	 * Reads through the same client the screens use; the tests take get(0) as the record just
	 * uploaded.
	 */
	private GpsSportListResponse serverList(int page) throws Exception {
		return ApiAccessor.getGpsSportList(page);
	}

	/** A record uploaded through the app's client, as the sport screen sends it. */
	private static void upload(int type, String begin, float metres, int seconds, String... points) throws Exception {
		GpsSportModel m = new GpsSportModel();
		m.setType(type);
		m.setBeginTime(begin);
		m.setEndTime(begin);
		m.setDistance(metres);
		m.setStonline(seconds);
		// Seconds per kilometre: 600 s over 2000 m gives 300, which the history shows as 5'0''.
		m.setAvgPace((int) (seconds * 1000 / metres));
		// Fixed values of 500 and 300 s per km, which the detail screen shows as 8'20'' and 5'0''.
		m.setSlowestPace(500);
		m.setFastestPace(300);
		// Kilometres per hour: 2000 m in 600 s gives 2 / (600 / 3600) = 12.
		m.setAvgSpeed(metres / 1000f / (seconds / 3600f));
		List<List<String>> track = new ArrayList<List<String>>();
		// Each point is longitude, latitude and speed split on spaces; with no points given, a
		// two-point track is used.
		for (String p : points.length > 0 ? points : new String[] {"116.4 39.9 0.00", "116.4 39.901 10.00"}) {
			track.add(Arrays.asList(p.split(" ")));
		}
		m.setLocations(track);
		assertTrue(ApiAccessor.uploadGpsSportData(m).isSuccess());
	}

	/** The sport screen's title-right button opens the history. */
	private GpsSportListActivity openHistory() throws Exception {
		GpsSportActivity a = openSport();
		click(a, R.id.btntitlebarrightlayout);
		// Robolectric only records the start, so the list screen is built from that intent by
		// hand.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GpsSportListActivity.class.getName(), next.getComponent().getClassName());
		final GpsSportListActivity list = Robolectric.buildActivity(GpsSportListActivity.class, next).setup().get();
		// Returns once the first record row has arrived from the server.
		waitFor(() -> rows(list).size() > 0);
		return list;
	}

	/** Positions (in the list view) of the record rows, the month titles left out. */
	private static List<Integer> rows(GpsSportListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		Adapter adapter = lv.getAdapter();
		List<Integer> rows = new ArrayList<Integer>();
		for (int pos = 0; pos < adapter.getCount(); pos++) {
			// Month titles and the load-more footer are not GpsSportModel items, so only record
			// rows are counted.
			if (adapter.getItem(pos) instanceof GpsSportModel) {
				rows.add(pos);
			}
		}
		return rows;
	}

	private static View row(GpsSportListActivity list, int pos) {
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		// Builds a fresh row view each call, so it shows the adapter's data at the time of the
		// call.
		return lv.getAdapter().getView(pos, null, lv);
	}

	@Test
	public void runIsDrawnMeasuredAndUploaded() throws Exception {
		GpsSportActivity a = openSport();
		// Picks running in the type popup; the server stores this type as 2.
		click(a, R.id.sport_model);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.run).performClick();
		click(a, R.id.begin_sport_btn);
		fix(0, 0);
		fix(25, 4f);
		// 25 m is 0.025 km, shown as 0.03; 4 m/s × 3.6 = 14.40 km/h; 1000 / 4 = 250 s per km, 4.17
		// min.
		assertEquals("0.03", text(a, R.id.distance_value));
		assertEquals("14.40", text(a, R.id.speed_value));
		assertEquals("4.17", text(a, R.id.pace_value));
		fix(25, 2f);
		fix(25, 5f);
		// About 75 m now; the pace follows the latest 5 m/s fix: 200 s per km, 3.33 min.
		assertEquals("0.07", text(a, R.id.distance_value));
		assertEquals("3.33", text(a, R.id.pace_value));
		String shown = text(a, R.id.chronometer); // about 20 s: the fixes came 5 s apart
		assertTrue(shown, shown.matches("00:(19|20)"));
		// the track so far: red lines on the map
		assertTrue(lineColors(draw(a.findViewById(R.id.map))).contains(Color.RED));

		click(a, R.id.suspend_sport_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.complete_layout).getVisibility());
		click(a, R.id.complete_sport_btn);
		// After the upload the screen resets to zero, offers begin again, and the stored record is
		// cleared.
		waitForToast("提交数据成功");
		assertEquals("0.00", text(a, R.id.distance_value));
		assertEquals(View.VISIBLE, a.findViewById(R.id.begin_sport_btn).getVisibility());
		assertNull(AccessTokenKeeper.getGpsSportData(a));

		GpsSportModel saved = serverList(1).getData().get(0);
		assertEquals(2, saved.getType());
		// Three 25 m legs, within 1 m.
		assertEquals(75, saved.getDistance(), 1);
		// substring(3) drops the "00:" minutes, so the stored duration must equal the seconds
		// shown.
		assertEquals(Integer.parseInt(shown.substring(3)), saved.getStonline());
		assertEquals(499, saved.getSlowestPace()); // 2 m/s: 8.33 min/km, cut to whole seconds
		assertEquals(200, saved.getFastestPace()); // 5 m/s: 3.33 min/km
		// One stored point per fix.
		assertEquals(4, ApiAccessor.getGpsSportDetail(saved.getId()).getData().size());
	}

	/** A fix that reports no speed is not the fastest pace; where the decimal separator is a comma, the speeds keep their point. */
	@Test
	public void standingFixIsNotTheFastestAndSpeedsKeepTheirPoint() throws Exception {
		Locale locale = Locale.getDefault();
		// German formats decimals with a comma; the finally block restores the default so no other
		// test runs in this locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			GpsSportActivity a = openSport();
			click(a, R.id.begin_sport_btn);
			fix(0, 0);
			fix(25, 0f);
			fix(25, 5f);
			click(a, R.id.suspend_sport_btn);
			click(a, R.id.complete_sport_btn);
			waitForToast("提交数据成功");
		} finally {
			Locale.setDefault(locale);
		}
		GpsSportModel saved = serverList(1).getData().get(0);
		assertEquals(200, saved.getFastestPace()); // 5 m/s
		for (List<String> point : ApiAccessor.getGpsSportDetail(saved.getId()).getData()) {
			assertEquals(point.toString(), 3, point.size()); // longitude, latitude, speed: a decimal comma would split the speed
		}
	}

	/** The screen closed before the upload's reply: the record is kept once and nothing breaks. */
	@Test
	public void leavingDuringTheUploadKeepsTheRecord() throws Exception {
		final GpsSportActivity a = openSport();
		click(a, R.id.begin_sport_btn);
		fix(0, 0);
		fix(25, 4f);
		fix(25, 4f);
		click(a, R.id.suspend_sport_btn);
		click(a, R.id.complete_sport_btn);
		// The screen is torn down right after completing, while the upload is still under way.
		sport.pause().stop().destroy();
		// The stored record is cleared only once the reply arrives, so this waits for the upload
		// to end with no screen left.
		waitFor(() -> AccessTokenKeeper.getGpsSportData(a) == null);
		// Exactly one record: the upload went through once, not twice.
		assertEquals(1, serverList(1).getData().size());
	}

	@Test
	public void historyGroupsByMonthAndDeletesOnLongPress() throws Exception {
		// One November record and two December ones; the newest month comes first.
		upload(1, "2026-11-03 07:00:00", 5000, 3000);
		upload(2, "2026-12-05 07:00:00", 2000, 600);
		upload(3, "2026-12-01 07:00:00", 3000, 600);
		final GpsSportListActivity list = openHistory();
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		// Each month title sits just above its first record.
		int december = rows(list).get(0) - 1;
		assertEquals("12", text(row(list, december), R.id.date_time));
		// 2000 + 3000 m.
		assertEquals("5.00", text(row(list, december), R.id.month_distance));
		// The newer December record, 2000 m, is first.
		assertEquals("2.00", text(row(list, december + 1), R.id.gps_sport_distance));
		assertEquals("00:10:00", text(row(list, december + 1), R.id.gps_sport_time));
		assertEquals("5'0''", text(row(list, december + 1), R.id.gps_sport_pace));
		// November's title follows December's title and its two rows.
		assertEquals("11", text(row(list, december + 3), R.id.date_time));
		assertEquals("5.00", text(row(list, december + 3), R.id.month_distance));

		int first = rows(list).get(0);
		// The long-press listener is called directly, with no row view.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first, lv.getAdapter().getItemId(first));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.btn_delete_sure).performClick());
		waitFor(() -> rows(list).size() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Only the 3000 m record is left under December.
		assertEquals("3.00", text(row(list, rows(list).get(0) - 1), R.id.month_distance));
		assertEquals(2, serverList(1).getData().size());
	}

	@Test
	public void detailShowsSummaryAndTrackColouredBySpeed() throws Exception {
		// Four points with speeds 0, 2.5, 4 and 6.
		upload(2, "2026-12-01 07:00:00", 3000, 1200, "116.40 39.900 0.00", "116.40 39.901 2.50",
				"116.40 39.902 4.00", "116.40 39.903 6.00");
		GpsSportListActivity list = openHistory();
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		int pos = rows(list).get(0);
		lv.performItemClick(null, pos, lv.getAdapter().getItemId(pos));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(GpsSportListDetailActivity.class.getName(), next.getComponent().getClassName());
		GpsSportListDetailActivity detail = Robolectric.buildActivity(GpsSportListDetailActivity.class, next).setup().get();
		assertEquals("12月01日 07:00", text(detail, R.id.sport_time));
		assertEquals("3.00", text(detail, R.id.distance));
		// 1200 s is 20 minutes, shown in hours, minutes and seconds without padding.
		assertEquals("0:20:0", text(detail, R.id.stonOnline));
		// 1200 × 1000 / 3000 = 400 s per km, 6 min 40 s.
		assertEquals("6'40''", text(detail, R.id.avg_pace));
		assertEquals("最慢8'20''", text(detail, R.id.slow_pace));
		assertEquals("最快5'0''", text(detail, R.id.fast_pace));

		final View map = detail.findViewById(R.id.map_detial);
		// The map draws once its track has loaded from the server; four points give three lines.
		waitFor(() -> draw(map).getLinePaintHistoryCount() == 3);
		// running: under 3 km/h green, 3 to 5 yellow, over 5 red (each segment starts in its first point's colour)
		assertEquals(Arrays.asList(Color.GREEN, Color.GREEN, Color.YELLOW), lineColors(draw(map)));
		ShadowLegacyCanvas canvas = draw(map);
		assertEquals(2, canvas.getOvalPaintHistoryCount());
		assertEquals(0xFF2E7D32, canvas.getDrawnOval(0).paint.getColor()); // start marker
		assertEquals(0xFFC62828, canvas.getDrawnOval(1).paint.getColor()); // end marker
	}

	@Test
	public void tooShortSessionAsksToContinueOrEnd() throws Exception {
		GpsSportActivity a = openSport();
		click(a, R.id.begin_sport_btn);
		fix(0, 0);
		fix(25, 4f);
		click(a, R.id.suspend_sport_btn);
		// With two points the screen asks instead of uploading.
		click(a, R.id.complete_sport_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("此次运动距离太短，无法保存。是否结束本次运动？", text(dialog.getWindow().getDecorView(), R.id.text));
		assertTrue(dialog.findViewById(R.id.btn_delete_sure).performClick()); // 继续运动
		assertEquals(View.VISIBLE, a.findViewById(R.id.suspend_sport_btn).getVisibility());
		// A third point makes 50 m, and the run can now be saved.
		fix(25, 4f);
		assertEquals("0.05", text(a, R.id.distance_value));

		click(a, R.id.suspend_sport_btn);
		click(a, R.id.complete_sport_btn); // now three points: uploaded
		waitForToast("提交数据成功");
		click(a, R.id.begin_sport_btn);
		// A single fix, then the run is ended without saving.
		fix(0, 0);
		click(a, R.id.suspend_sport_btn);
		click(a, R.id.complete_sport_btn);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.btn_delete_cancel).performClick()); // 结束运动
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.begin_sport_btn).getVisibility());
		// Only the three-point run reached the server.
		assertEquals(1, serverList(1).getData().size());
	}

	@Test
	public void unsentTrackIsResentOnNextResume() throws Exception {
		// Opening and closing a socket yields a local port with nothing listening, so requests
		// there are refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("smartscale.server", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		GpsSportActivity a = openSport();
		click(a, R.id.begin_sport_btn);
		fix(0, 0);
		fix(25, 4f);
		fix(25, 4f);
		click(a, R.id.suspend_sport_btn);
		click(a, R.id.complete_sport_btn);
		waitForToast("网络连接失败,请检查网络后刷新！");
		// The unsent record stays stored after the failure.
		assertNotNull(AccessTokenKeeper.getGpsSportData(a));

		System.setProperty("smartscale.server", server.baseUrl());
		// Resuming sends the stored record again, now to the working server.
		sport.pause().resume();
		final GpsSportActivity screen = a;
		waitFor(() -> AccessTokenKeeper.getGpsSportData(screen) == null);
		GpsSportModel saved = serverList(1).getData().get(0);
		// Two 25 m legs.
		assertEquals(50, saved.getDistance(), 1);
	}

	/** Pulls the list down past its header and lets go, as a finger does. */
	private static void pullToRefresh(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// All three events share one down time; the finger drags 390 px down, then lifts.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void refreshWorksAgainAfterAFailedReloadFollowingADelete() throws Exception {
		upload(1, "2026-12-01 07:00:00", 1000, 600);
		upload(1, "2026-12-02 07:00:00", 2000, 600);
		final GpsSportListActivity list = openHistory();
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		int first = rows(list).get(0);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first, lv.getAdapter().getItemId(first));
		// Deletes the newest record, the 2000 m one.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure).performClick();
		waitFor(() -> rows(list).size() == 1);

		ServerSocket closed = new ServerSocket(0);
		System.setProperty("smartscale.server", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		pullToRefresh(lv);
		waitForToast("网络连接失败,请检查网络后刷新！");

		System.setProperty("smartscale.server", server.baseUrl());
		// Added while the list shows one row; only a working refresh can bring it in.
		upload(1, "2026-12-03 07:00:00", 3000, 600);
		pullToRefresh(lv);
		waitFor(() -> rows(list).size() == 2);
		assertEquals("3.00", text(row(list, rows(list).get(0)), R.id.gps_sport_distance));
	}

	@Test
	public void loadMoreBringsPageTwo() throws Exception {
		// Twelve records, one a day, of 1010 to 1021 m.
		for (int day = 10; day < 22; day++) {
			upload(1, "2026-12-" + day + " 07:00:00", 1000 + day, 600);
		}
		final GpsSportListActivity list = openHistory();
		// The first page holds ten rows.
		assertEquals(10, rows(list).size());
		ListView lv = (ListView) list.findViewById(R.id.categoryList);
		// The last adapter item is the load-more footer.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.performClick();
		waitFor(() -> rows(list).size() == 12);
		assertEquals(11, rows(list).get(11) - rows(list).get(0)); // both pages under one December title
		// 1010 + … + 1021 = 12 × 1015.5 = 12186 m, shown as 12.19.
		assertEquals("12.19", text(row(list, rows(list).get(0) - 1), R.id.month_distance));
		assertEquals("1.01", text(row(list, rows(list).get(11)), R.id.gps_sport_distance)); // the oldest, on page 2
		// A second click finds no further page, and the count stays 12.
		footer.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(list).size());
	}
}
