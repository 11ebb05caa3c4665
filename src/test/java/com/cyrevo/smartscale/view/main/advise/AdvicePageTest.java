/*
 * Robolectric tests of the advice tab: each test registers a user, resets shared state through
 * MainScreenTest.startFresh and may upload a weighing before opening the main screen. The expected
 * texts come from asking the same server for the same advice with DataApi, so the screen is
 * compared with the server's own answer rather than with fixed values. Waits cover the
 * asynchronous requests, and text() returns an empty string for views not yet laid out so those
 * waits can poll before a page's list exists.
 */
package com.cyrevo.smartscale.view.main.advise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.scale.sdk.data.model.SuggestBetter;
import com.cyrevo.scale.sdk.data.model.SuggestDiet;
import com.cyrevo.scale.sdk.data.model.SuggestSports;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.main.MainScreenTest;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The advice tab of the main screen: body, sport and food advice for the last record, the
 * no-record panel, and a server error.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvicePageTest {
    ServerTestSupport support;
    Login login;
    /**
     * Id of the record uploaded by weighAndOpen; the advice requests in the tests are made for
     * this record.
     */
    String recordId;
    MainActivity_ a;

    @Before
    public void logIn() {
        support = new ServerTestSupport();
        login = support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000003", "老王");
        MainScreenTest.startFresh();
    }

    @After
    public void stop() {
        support.stop();
    }

    void weighAndOpen() {
        // Uploads a weighing before the screen opens, so the weight page's request for the last
        // record finds it.
        recordId = DataApi.uploadWeight(login.accountId, login.memberId, 88.5f, 29.1f, 50.2f, 35.7f, 3.1f, 1790, 45, 12,
                1, 36, login.birthday, 170, "SN1", "cyrevo hs 01").toBlocking().single().recordId;
        a = MainScreenTest.open();
        // The page has taken the record once the process-wide last record id equals the uploaded
        // one; the advice tab asks for advice on that id.
        ServerTestSupport.waitFor(() -> recordId.equals(LastRecordIdHelper.getInstance().lastRecordId));
    }

    void openAdviceTab() {
        ((SmartTabLayout) a.findViewById(R.id.stl)).getTabAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsBodySportAndFoodAdviceOfTheLastRecord() {
        weighAndOpen();
        openAdviceTab();
        SuggestBetter better = DataApi.getBetterSuggestion(login.accountId, login.memberId, recordId).toBlocking().single();
        // The placeholder is two dashes, so more than two characters means the real muscle value
        // has arrived.
        ServerTestSupport.waitFor(() -> text(R.id.tv_muscle_value).length() > 2);
        assertEquals(String.valueOf(better.noStandardCount), text(R.id.tv_advise_number));
        // The unusual-items list fills after the count, one child for each entry of listBetter.
        ServerTestSupport.waitFor(() -> ((ViewGroup) a.findViewById(R.id.ll_unusual_items)).getChildCount() == better.listBetter.length);
        // 35.7 is the muscle value uploaded in weighAndOpen.
        assertEquals("35.7", text(R.id.tv_muscle_value));

        a.findViewById(R.id.btn_sport).performClick();
        SuggestSports sports = DataApi.getSportsSuggestion(login.accountId, login.memberId, recordId).toBlocking().single();
        // The sport button reuses the same number field for minutes of sport, so the wait is on
        // that field changing.
        ServerTestSupport.waitFor(() -> text(R.id.tv_advise_number).equals(String.valueOf(sports.sportMinute)));
        assertEquals(sports.sportTypeName, text(R.id.tv_advise_info));
        // The container of sport rows exists only once its list item has been laid out.
        ServerTestSupport.waitFor(() -> a.findViewById(R.id.ll_mha_p_2_container) != null);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_mha_p_2_container);
        assertEquals(sports.listSport.length, rows.getChildCount());
        assertEquals(sports.listSport[0].name, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        a.findViewById(R.id.btn_food).performClick();
        SuggestDiet diet = DataApi.getDietSuggestion(login.accountId, login.memberId, recordId).toBlocking().single();
        ServerTestSupport.waitFor(() -> text(R.id.tv_food_value).equals(diet.food));
        // In food mode the number field shows the food text as well.
        assertEquals(diet.food, text(R.id.tv_advise_number));
        assertEquals(diet.keypoint.eat, text(R.id.tv_keypoint_1));
    }

    @Test
    public void withoutARecordThePagesSaySo() {
        a = MainScreenTest.open();
        openAdviceTab();
        View info = a.findViewById(R.id.ll_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        // With no weighing uploaded, the info panel is shown with the no-record text.
        assertEquals(a.getString(R.string.hs_no_record), text(R.id.tv_info));
    }

    @Test
    public void aFailedRequestIsShownAndLeavesThePageEmpty() {
        weighAndOpen(); // the record is stored on the phone
        a.finish();
        support.server.stop();
        // This second screen finds the record stored on the phone but cannot reach the server.
        a = MainScreenTest.open();
        openAdviceTab();
        ServerTestSupport.waitFor(() -> ShadowToast.shownToastCount() >= 2); // the config's failure, then the advice's
        assertEquals(a.getString(R.string.hs_error_network), ShadowToast.getTextOfLatestToast());
        // Both fields keep their placeholders: two dashes for the muscle value and one for the
        // number.
        assertEquals("--", text(R.id.tv_muscle_value));
        assertEquals("-", text(R.id.tv_advise_number));
    }

    /** The screen closed before the advice came: the late answer changes nothing and breaks nothing. */
    @Test
    public void leavingBeforeTheAdviceArrivesIsQuiet() throws Exception {
        weighAndOpen();
        a.finish();
        CountDownLatch left = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the handler holds each request until the latch
        // is released, so the advice answer can only come after the activity is destroyed.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The late reply is an error answer, so the failure path runs after destruction.
            byte[] body = "{\"errorCode\":4002,\"msg\":\"late\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool lets several held requests wait on the latch at once.
        late.setExecutor(Executors.newCachedThreadPool());
        late.start();
        // Points the requests of the activity built next at the late server.
        System.setProperty("smartscale.server", "http://127.0.0.1:" + late.getAddress().getPort());
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        a = main.get();
        openAdviceTab();
        // Robolectric answers an unbind with onServiceDisconnected, which a device does not; the app catches this instead
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // Destroys the activity while its advice request is still being held.
        main.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a device
        // Exceptions that reach the top of the test thread while the late answer is handled are
        // collected here and checked at the end.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            left.countDown();
            // Half a second of real time lets the server write its reply and the request's result
            // be posted before the looper runs it.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored even if waiting fails, so later tests run with the default handler and the
            // server's port is freed.
            Thread.currentThread().setUncaughtExceptionHandler(null);
            late.stop(0);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    String text(int id) {
        TextView view = (TextView) a.findViewById(id);
        return view == null ? "" : view.getText().toString(); // a page's list lays its item out after the data
    }
}
