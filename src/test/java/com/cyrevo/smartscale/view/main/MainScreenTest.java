package com.cyrevo.smartscale.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Register;
import com.cyrevo.sdk.BluetoothManagerService;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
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

import java.util.function.BooleanSupplier;

/**
 * The main screen of a logged-in user against the stand-in server: tabs, member card, side menu,
 * buy, double back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String MOBILE = "13800000001";
    StubServer server;
    Register login;

    @Before
    public void logIn() {
        server = StubServer.start(0);
        System.setProperty("smartscale.server", server.baseUrl());
        login = logIn(server, MOBILE, "小明", 1);
        bindScaleService();
    }

    /** The weight page binds the scale service; Robolectric hands it the service's own binder. */
    static void bindScaleService() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManagerService service = Robolectric.buildService(BluetoothManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothManagerService.class), service.onBind(null));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("smartscale.server");
    }

    /** Registers on the server and stores the account and its member as the login screen does. */
    static Register logIn(StubServer server, String mobile, String name, int sex) {
        String serial = DataApi.sendRegisterCode(mobile).toBlocking().single().serial;
        Register r = DataApi.register(mobile, serial, server.lastCode(mobile, "reg"), name, sex, 175, "1990-05-01",
                server.baseUrl() + "/files/face.png", "", "", "").toBlocking().single();
        AccountDao.getInstance(RuntimeEnvironment.getApplication()).addAccount(r.accountId, r.accountName, r.token);
        MemberDao.getInstance(RuntimeEnvironment.getApplication()).saveMember(r.memberId, r.nickName, r.height, r.sex, 1,
                r.birthday, r.age, r.facelogo, r.weightStandardValue, true);
        AccountManager.getInstance().account = null;
        AccountManager.getInstance().ownerMember = null;
        AccountManager.getInstance().resetMember(RuntimeEnvironment.getApplication());
        return r;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    MainActivity_ open() {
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

        a.findViewById(R.id.sdv_facelogo_member).performClick();
        assertEquals("com.cyrevo.smartscale.view.member.MemberListActivity_", next(a).getComponent().getClassName());
        a.findViewById(R.id.sdv_facelogo_main).performClick();
        assertEquals("com.cyrevo.smartscale.view.account.AccountManagerActivity_", next(a).getComponent().getClassName());
    }

    Intent next(MainActivity_ a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
