/*
 * Robolectric tests that drive the main activity for a user who is registered and stored on the
 * test server before each test, then check its tabs, member card, side menu, buy link, back-key
 * exit and switch of the selected member. Each test opens the screen with open(), which sets the
 * activity up and drains the main looper so that posted work has run before any assertion. next()
 * takes the next activity intent the screen started. startFresh() and open() are static and public
 * so the other main-screen tests can use the same order: register, reset shared state, bind the
 * scale service, then open.
 */
package com.cyrevo.smartscale.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevo.android.widget.view.MenuDragLayout;
import com.cyrevo.sdk.BluetoothManagerService;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.helper.LastRecordIdHelper;
import com.cyrevo.stubserver.StubServer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen of a logged-in user against the stand-in server: tabs, member card, side menu,
 * buy, double back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Owns the test server for one test and is stopped in stop(); login keeps the account id,
     * member id and token that later assertions compare with.
     */
    ServerTestSupport support;
    StubServer server;
    Login login;

    @Before
    public void logIn() {
        support = new ServerTestSupport();
        server = support.server;
        // The nickname registered here is what the member card must later show.
        login = support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000001", "小明");
        // Runs after registration so the screen opens with an empty last record id and a scale
        // service it can bind.
        startFresh();
    }

    @After
    public void stop() {
        support.stop();
    }

    /** The last record id is kept process-wide; the weight page binds the scale service, which gets its own binder. */
    public static void startFresh() {
        // Cleared so that a record id left by an earlier test in the same process is not seen by
        // this one.
        LastRecordIdHelper.getInstance().lastRecordId = "";
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManagerService service = Robolectric.buildService(BluetoothManagerService.class).create().get();
        // Robolectric hands this binder to any bindService call for this component, so the weight
        // page's binding succeeds without a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothManagerService.class), service.onBind(null));
    }

    public static MainActivity_ open() {
        // setup() runs create, start, resume and makes the window visible; idling the main looper
        // afterwards runs the work those callbacks posted before the caller asserts.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void opensWithTwoTabsAndTheMemberCard() {
        MainActivity_ a = open();
        SmartTabLayout tabs = (SmartTabLayout) a.findViewById(R.id.stl);
        assertEquals("体重", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("健康建议", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals("小明", ((TextView) a.findViewById(R.id.tv_account_nickname)).getText().toString());

        // The two face images lead to different screens: the member image to the member list, the
        // main image to account management.
        a.findViewById(R.id.sdv_facelogo_member).performClick();
        assertEquals("com.cyrevo.smartscale.view.member.MemberListActivity_", next(a).getComponent().getClassName());
        a.findViewById(R.id.sdv_facelogo_main).performClick();
        assertEquals("com.cyrevo.smartscale.view.account.AccountManagerActivity_", next(a).getComponent().getClassName());
    }

    @Test
    public void sideMenuOpensItsScreens() {
        MainActivity_ a = open();
        a.findViewById(R.id.iv_menu).performClick();
        // Robolectric draws no frames by itself: draw one after the slide's time, as the screen would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = a.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(MenuDragLayout.DragStatus.OPENED, ((MenuDragLayout) a.findViewById(R.id.mdl)).getStatus());
        GridView grid = (GridView) a.findViewById(R.id.gv_menu);
        // Six cells, matched in order by the six targets below.
        assertEquals(6, grid.getChildCount());
        // the grid's right column lies in the part that the content slid away from
        int[] gridAt = new int[2];
        int[] contentAt = new int[2];
        grid.getLocationInWindow(gridAt);
        a.findViewById(R.id.mdcrl).getLocationInWindow(contentAt);
        // Holds when the grid's right edge is at or left of the content's left edge in window
        // coordinates, so no cell lies under the content.
        assertTrue(gridAt[0] + grid.getWidth() <= contentAt[0]);
        String[] targets = {"GpsSportActivity", "DietActivity", "buy.ProductShowActivity_", "history.HistoryActivity_",
                "alarm.ScaleAlarmActivity_", "about.AboutActivity_"};
        for (int i = 0; i < targets.length; i++) {
            grid.getChildAt(i).performClick();
            Intent it = next(a);
            // The first two cells start implicit intents by action name, limited to this package
            // and carrying the account token; the package manager must resolve each to its
            // activity class. The other four cells start explicit activities in the view package.
            if (i < 2) {
                assertEquals(targets[i], it.getAction());
                assertEquals(a.getPackageName(), it.getPackage());
                assertEquals(login.token, it.getStringExtra("account_token"));
                assertEquals(i == 0 ? "com.cyrevo.extlibrary.activity.GpsSportActivity" : "com.cyrevo.extlibrary.activity.Diet",
                        a.getPackageManager().resolveActivity(it, 0).activityInfo.name);
            } else {
                assertEquals("com.cyrevo.smartscale.view." + targets[i], it.getComponent().getClassName());
            }
        }
    }

    @Test
    public void buyOpensTheAddressOfTheConfig() {
        MainActivity_ a = open();
        // The buy address comes from a config request that completes asynchronously, so the click
        // is made only once the presenter holds a non-empty buyUrl.
        ServerTestSupport.waitFor(() -> !a.presenter.buyUrl.isEmpty());
        a.findViewById(R.id.ll_buy).performClick();
        Intent it = next(a);
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        // Expected address: the test server's base URL followed by /buy.
        assertEquals(server.baseUrl() + "/buy", it.getDataString());
    }

    @Test
    public void buyDoesNothingWithoutTheConfig() {
        // With the server stopped the config request fails, and the toast shown for that failure
        // is the sign that the request has finished.
        server.stop();
        MainActivity_ a = open();
        ServerTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        a.findViewById(R.id.ll_buy).performClick();
        // Without a buy address the click starts nothing, so no intent is queued and next()
        // returns null.
        assertNull(next(a));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity_ a = open();
        // The first press only shows the exit hint toast.
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // 2.3 s of real time is past the two-second window, so the press after it counts as a
        // first press again and does not finish the screen.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        back(a);
        assertTrue(!a.isFinishing());
        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anotherSelectedMemberBringsTheFirstPageBack() {
        // The second member is created on the server first, so its id and fields are ones the
        // server knows.
        MemberNet kid = DataApi.addMember(login.accountId, "小宝", 0, 120, "2016-06-01", "").toBlocking().single();
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ a = c.get();
        ((SmartTabLayout) a.findViewById(R.id.stl)).getTabAt(1).performClick();
        // While the screen is paused the selection changes in the local database: the owner is
        // unselected, the new member saved as selected, and AccountManager told to reload, all
        // before resume.
        c.pause();
        MemberDao members = MemberDao.getInstance(a);
        Member owner = members.getSelectedMember();
        owner.set_selected(false);
        members.createOrUpdate(owner);
        members.saveMember(kid.memberId, kid.nickName, kid.height, kid.sex, 2, kid.birthday, kid.age, kid.facelogo,
                kid.weightStandardValue, true);
        AccountManager.getInstance().resetMember(a);
        // On resume the pager is expected back on page 0, the presenter on the new member, and the
        // card still showing the account's nickname.
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_weight_info)).getCurrentItem());
        assertEquals(kid.memberId, a.presenter.member.getMember_id());
        assertEquals("小明", ((TextView) a.findViewById(R.id.tv_account_nickname)).getText().toString());
    }

    static void back(MainActivity_ a) {
        // Calls onKeyDown directly, as the back key would reach the activity, then runs what it
        // posted.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next(MainActivity_ a) {
        // Returns null when nothing was started, which buyDoesNothingWithoutTheConfig relies on.
        return shadowOf(a).getNextStartedActivity();
    }
}
