/*
 * Drives the about screen under Robolectric against a local server set up by ServerTestSupport,
 * with an account registered and stored before each test and the server stopped after it. Row
 * clicks are checked through the intents the screen starts, and those intents are fed into newly
 * built activities to follow the flow one screen further. The update check answers asynchronously,
 * so each step waits for its dialog, toast or started activity before asserting.
 */
package com.cyrevo.smartscale.view.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.view.faq.FaqH2UActivity_;
import com.cyrevo.smartscale.view.ups.UpsActivity_;
import com.cyrevo.smartscale.view.welcome.WelcomeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private ServerTestSupport support;

    @Before
    public void setUp() {
        support = new ServerTestSupport();
        // The stored account matters: the welcome pages reached from the guide row only close at
        // the end because an account exists.
        support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000011", "小李");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Returns the intent the click started and takes it off the shadow's queue, so the next call
     * sees only the next start; null if the click started nothing.
     */
    private static Intent click(AboutActivity_ about, int row) {
        about.findViewById(row).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void rowsOpenHowToUseProtocolAndGuidePagesThatJustClose() {
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        // The label expects 1.1.1, the same number the update test below treats as the current
        // version.
        assertEquals("版本 1.1.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(FaqH2UActivity_.class.getName(), click(about, R.id.rl_about_question).getComponent().getClassName());
        Intent ups = click(about, R.id.rl_about_user_protocol_service);
        UpsActivity_ protocol = Robolectric.buildActivity(UpsActivity_.class, ups).setup().get();
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.tv_top_bar_title)).getText().toString());

        // The guide row also finishes the about screen as it opens the welcome pages.
        Intent guide = click(about, R.id.rl_about_welcome);
        assertTrue(about.isFinishing());
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class, guide).setup().get();
        ((ViewPager) welcome.findViewById(R.id.vp_ls)).setCurrentItem(2, false);
        welcome.findViewById(R.id.btn_experience).performClick();
        // an account exists: the last page only closes
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void updateCheckOffersNewerVersionAndOpensItsAddressElseSaysUpToDate() {
        // The server advertises 1.2.0, newer than 1.1.1, so the check must offer an update.
        support.server.setAppVersion("1.2.0");
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        about.findViewById(R.id.rl_about_update).performClick();
        ServerTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.2.0"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The browser intent comes after the button's asynchronous work; peek waits without taking
        // it off the queue.
        ServerTestSupport.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The download address is the server's base URL plus the version: for 1.2.0 it ends in
        // /download/smartscale-1.2.0.apk.
        assertEquals(support.server.baseUrl() + "/download/smartscale-1.2.0.apk", browser.getDataString());

        // Same version as the app: the check must answer with a toast instead of a dialog.
        support.server.setAppVersion("1.1.1");
        about.findViewById(R.id.rl_about_update).performClick();
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier offer, showing the second check opened no new
        // one.
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
