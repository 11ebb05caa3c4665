/*
 * Tests the assessment screen under Robolectric with native graphics, so views measure and draw
 * real pixels. Most tests register and store an account through ServerTestSupport, upload a weight
 * record with DataApi and open the screen on its record id; the report loads asynchronously, so
 * each test waits for a text field to fill before asserting. Two tests start a local HttpServer
 * that answers every path with one fixed JSON envelope and set the system property
 * smartscale.server to its address. The checks cover the report rows, the no-record and
 * still-processing panels, skipping an unknown item and sharing a picture of the report.
 */
package com.cyrevo.smartscale.view.assess;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.scale.sdk.data.model.Report;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The assessment screen against the stand-in server: report, no record, processing, sharing. NATIVE graphics
 * decode the rows' face art as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssessActivityTest {
    private ServerTestSupport support;
    /**
     * Set only by serve, and stopped in tearDown when present.
     */
    private HttpServer processing;
    private String accountId;
    private String memberId;
    private String recordId;

    @Before
    public void setUp() {
        support = new ServerTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
        // Stops the one-envelope server too, when a test started one.
        if (processing != null) processing.stop(0);
    }

    /** Registers a man of 170 cm on the server and stores him as registration does. */
    private void logIn() {
        Login login = support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000001", "小明");
        accountId = login.accountId;
        memberId = login.memberId;
    }

    /**
     * Builds the screen's intent with recordId as an extra; null leads to the no-record panel.
     */
    private AssessActivity_ open(String recordId) {
        return Robolectric.buildActivity(AssessActivity_.class,
                AssessActivity_.intent(RuntimeEnvironment.getApplication()).recordId(recordId).get()).setup().get();
    }

    private static void waitFor(TextView text) {
        // Waits until the field shows any text, which marks the asynchronous load as done.
        ServerTestSupport.waitFor(() -> text.getText().length() > 0);
    }

    private AssessActivity_ openReport() {
        logIn();
        // Uploads one weight record for the logged-in member and blocks for the server's reply to
        // get its record id.
        recordId = DataApi.uploadWeight(accountId, memberId, 86.5f, 27.5f, 52f, 38f, 3.1f, 1650, 38, 12,
                1, 36, "1990-03-07", 170, "sn1", "Scale").toBlocking().first().recordId;
        AssessActivity_ activity = open(recordId);
        // The up-to-standard count is used as the sign that the report has been shown.
        waitFor(activity.upToStandardText);
        return activity;
    }

    @Test
    public void showsTheReportOfARecord() {
        AssessActivity_ activity = openReport();

        assertEquals(View.VISIBLE, activity.scrollContent.getVisibility());
        assertEquals(View.GONE, activity.infoLayout.getVisibility());
        // The score shows as a whole number with .0, for example 88.0.
        assertTrue(activity.healthScoreText.getText().toString().matches("\\d+\\.0"));
        // Two-digit day and hour, for example 07日14时.
        assertTrue(activity.assessTimeText.getText().toString().matches("\\d\\d日\\d\\d时"));
        LinearLayout off = activity.notUpToStandardLayout;
        LinearLayout ok = activity.upToStandardLayout;
        // Each count label equals the number of rows in its layout.
        assertEquals(String.valueOf(off.getChildCount()), activity.notUpToStandardText.getText().toString());
        assertEquals(String.valueOf(ok.getChildCount()), activity.upToStandardText.getText().toString());
        // Fetches the same report directly so the row counts can be compared with what the server
        // sends.
        Report report = DataApi.getReport(accountId, memberId, recordId).toBlocking().first();
        assertEquals(report.noStandardIndex.length, off.getChildCount());
        assertEquals(report.standardIndex.length, ok.getChildCount());
        assertTrue(off.getChildCount() > 0 && ok.getChildCount() > 0);
        // No toast means no error message was shown.
        assertEquals(null, ShadowToast.getLatestToast());
        // 86.5 kg at 170 cm is a BMI of 29.9: weight is among the rows not up to standard.
        String names = "";
        for (int i = 0; i < off.getChildCount(); i++) {
            names += ((TextView) off.getChildAt(i).findViewById(R.id.tv_assess_item_name)).getText() + ",";
        }
        assertTrue(names, names.contains("体重,") && names.contains("BMI,"));
        View row = off.getChildAt(0);
        // Ticking a row's checkbox shows its explanation text.
        row.findViewById(R.id.cb_assess_show_info).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_assess_item_content).getVisibility());
    }

    @Test
    public void sharesTheReportWithTheOutcomeMessage() {
        AssessActivity_ activity = openReport();
        // Idles the main looper so layout has run and the content has real heights for the share
        // picture.
        ShadowLooper.idleMainLooper();

        activity.shareButton.performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board offers three targets; item 1 is the one chosen here.
        assertEquals(3, board.getListView().getAdapter().getCount());
        assertEquals("微信朋友圈", board.getListView().getAdapter().getItem(1));
        shadowOf(board).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        // the picture holds the whole content, down to the last row
        int picture = ((BitmapDrawable) ((ImageView) shadowOf(page).getView()).getDrawable()).getBitmap().getHeight();
        int rows = activity.notUpToStandardLayout.getHeight() + activity.upToStandardLayout.getHeight();
        // The picture must be at least as tall as the score block plus both row layouts, so
        // nothing is cut off before the last row.
        assertTrue(activity.upToStandardLayout.getHeight() > 0 && picture >= activity.healthScoreLayout.getHeight() + rows);
        page.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the preview ends with the success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noRecordIdShowsTheNoRecordPanel() {
        AssessActivity_ activity = open(null);

        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        assertEquals(View.GONE, activity.scrollContent.getVisibility());
        assertEquals(activity.getString(R.string.hs_no_record), activity.infoText.getText().toString());
    }

    /** A server answering every call with this envelope, in place of the stand-in server. */
    private void serve(String envelope) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the address.
        processing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        processing.createContext("/", exchange -> {
            // Content length is the byte count of the UTF-8 encoding, not the string length, since
            // the envelope holds Chinese text.
            byte[] bytes = envelope.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        processing.start();
        // Set after start so the address carries the real bound port.
        System.setProperty("smartscale.server", "http://127.0.0.1:" + processing.getAddress().getPort());
    }

    /** The stand-in server computes a report at once; a server still processing answers 4001. */
    @Test
    public void stillProcessingShowsTheWaitingPanel() throws Exception {
        logIn();
        // errorCode 4001 with a null result is the processing answer.
        serve("{\"errorCode\":4001,\"msg\":\"处理中\",\"result\":null}");

        AssessActivity_ activity = open("r1");
        waitFor(activity.infoText);

        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        assertEquals(View.GONE, activity.scrollContent.getVisibility());
        assertEquals(activity.getString(R.string.hs_data_precessing), activity.infoText.getText().toString());
    }

    /** An item name the app does not know is left out; the rest of the report still shows. */
    @Test
    public void unknownItemNameIsSkipped() throws Exception {
        logIn();
        // One known item (bone) and one unknown (newindex), with no items off standard.
        serve("{\"errorCode\":0,\"result\":{\"score\":{\"value\":88,\"level\":0},\"date\":0,"
                + "\"standardIndex\":[{\"name\":\"bone\",\"value\":3.1,\"level\":0,\"standardValue\":[1,2.5,3.5,5]},"
                + "{\"name\":\"newindex\",\"value\":1,\"level\":0,\"standardValue\":[0,1,2]}],\"noStandardIndex\":[]}}");

        AssessActivity_ activity = open("r1");
        waitFor(activity.upToStandardText);

        // Only the known item makes a row, so the count is 1.
        assertEquals("1", activity.upToStandardText.getText().toString());
        assertEquals("亚健康", activity.healthLevelText.getText().toString());
    }
}
