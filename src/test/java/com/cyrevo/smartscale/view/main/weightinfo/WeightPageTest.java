/*
 * Robolectric tests of the weight page: a weighing is uploaded with DataApi before the main screen
 * opens, the test waits for the page to store it locally as nine rows, and then checks the dial,
 * the body rows and the assessment, FAQ and share actions. A second test opens with no record, and
 * a third draws the dial under a German locale. Each test registers a user and runs
 * MainScreenTest.startFresh first; text() reads one field of one row.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.android.widget.view.WeightInfoOuterTextView;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.scale.sdk.data.model.ScaleWeightInfo;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.assess.AssessItemHelper;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.main.MainScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/**
 * The weight page of the main screen: the last record from the server, stored and shown; the
 * assessment and FAQ buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightPageTest {
    ServerTestSupport support;
    Login login;

    @Before
    public void logIn() {
        support = new ServerTestSupport();
        login = support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000002", "小红");
        MainScreenTest.startFresh();
    }

    @After
    public void stop() {
        support.stop();
    }

    @Test
    public void showsTheLastRecordAndOpensItsAssessment() {
        // The rows below show these uploaded values: 61.2 kg, 27.5 % fat, and 1302 in the sixth
        // row.
        ScaleWeightInfo record = DataApi.uploadWeight(login.accountId, login.memberId, 61.2f, 27.5f, 52.1f, 38.4f, 2.4f,
                1302, 33, 4, 0, 36, login.birthday, 170, "SN1", "cyrevo hs 01").toBlocking().single();
        MainActivity_ a = MainScreenTest.open();
        ScaleWeightLastHistoryDao dao = ScaleWeightLastHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        ServerTestSupport.waitFor(() -> dao.listByMemberId(login.memberId).size() == 9);
        // Extra looper time lets the page finish showing the record after it is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(record.recordId, LastRecordIdHelper.getInstance().lastRecordId);
        assertEquals(61.2f, ((WeightInfoOuterTextView) a.findViewById(R.id.wiv)).weightValue, 0.01f);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_body_info);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Eight rows of body values.
        assertEquals(8, rows.getChildCount());
        assertEquals("21.2", text(rows.getChildAt(0), R.id.tv_body_info_item_value)); // 61.2 / 1.70²
        assertEquals("体脂率", text(rows.getChildAt(1), R.id.tv_body_info_item_name));
        assertEquals("27.5", text(rows.getChildAt(1), R.id.tv_body_info_item_value));
        assertEquals("%", text(rows.getChildAt(1), R.id.tv_body_info_item_value_unit));
        // The expected level text is the fat item's level at the index the server returned for
        // this record.
        AssessItemHelper.AssessLevel fatLevel = AssessItemHelper.getItem("fat", 5).levels.get(record.fat.level);
        assertEquals(a.getString(fatLevel.textRes), text(rows.getChildAt(1), R.id.tv_body_info_item_level));
        assertEquals("1302", text(rows.getChildAt(5), R.id.tv_body_info_item_value));

        a.findViewById(R.id.btn_assess).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals("com.cyrevo.smartscale.view.assess.AssessActivity_", it.getComponent().getClassName());
        // The assessment screen gets the record id as its recordId extra.
        assertEquals(record.recordId, it.getStringExtra("recordId"));
        a.findViewById(R.id.iv_faq).performClick();
        assertEquals("com.cyrevo.smartscale.view.faq.FaqH2UActivity_",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // share: the picture of the dial and the rows goes to the picked platform
        a.findViewById(R.id.iv_share).performClick();
        // The share picture has the same width as the top area.
        assertEquals(a.findViewById(R.id.ll_top).getWidth(), a.shareImage.getWidth());
        // Picks the first platform in the list dialog, then confirms with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARecordTheRowsStayEmpty() {
        MainActivity_ a = MainScreenTest.open();
        WeightInfoFragment page = (WeightInfoFragment) a.getSupportFragmentManager().getFragments().get(0);
        ServerTestSupport.waitFor(() -> "".equals(page.presenter.recordId)); // the server's answer: no record
        // Two seconds of looper time let any delayed update run before checking that nothing was
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ScaleWeightLastHistoryDao.getInstance(a).listByMemberId(login.memberId).size());
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_body_info);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row keeps the placeholder.
            assertEquals("--", text(rows.getChildAt(i), R.id.tv_body_info_item_value));
        }
        assertEquals(0f, ((WeightInfoOuterTextView) a.findViewById(R.id.wiv)).weightValue, 0.01f);
    }

    @Test
    public void theDialDrawsWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma; the test passes as long as drawing the
        // dial throws nothing.
        Locale.setDefault(Locale.GERMANY);
        try {
            View dial = MainScreenTest.open().findViewById(R.id.wiv);
            dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        } finally {
            // Restored even if drawing throws, so later tests keep their own default locale.
            Locale.setDefault(locale);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
