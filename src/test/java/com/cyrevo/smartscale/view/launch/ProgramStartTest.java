/*
 * Tests both launch paths. With no stored account, the launch screen starts the welcome pager and
 * finishes itself. The pager's automatic paging runs on a TestScheduler installed as the RxJava
 * computation scheduler, and its experience button opens login. With an account stored by
 * registerAndStore, the launch screen opens main and the stored member row is refreshed from the
 * server. tearDown resets RxJavaHooks so the test scheduler cannot affect later tests, and next
 * prints each screen reached.
 */
package com.cyrevo.smartscale.view.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.view.login.LoginActivity_;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.welcome.WelcomeActivity_;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The program's start from the launcher, as README's start command runs it: it prints the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    private ServerTestSupport support;

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        if (support != null) {
            support.stop();
        }
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call returns the next screen started
        // after the previous call.
        System.out.println("screen reached: " + intent.getComponent().getShortClassName());
        return intent;
    }

    @Test
    public void noAccountShowsGuidePagesThenLogin() {
        support = new ServerTestSupport(); // the update check asks it
        TestScheduler clock = new TestScheduler();
        // The hook is installed before any activity is built, so advanceTimeBy drives the pager's
        // timer without real waiting.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        LaunchActivity_ launch = Robolectric.buildActivity(LaunchActivity_.class).setup().get();
        Intent welcomeIntent = next(launch);
        assertEquals(WelcomeActivity_.class.getName(), welcomeIntent.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class, welcomeIntent).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_ls);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 1; page <= 3; page++) {
            // Each 3 s of virtual time is followed by a main-looper idle that delivers the page
            // change. For pages 1 to 3 the expected item is 1, 2 and then 2 again, because min
            // caps it at the last index.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // every 3 s one page on, stopping on the last
            assertEquals(Math.min(page, 2), pager.getCurrentItem());
        }
        welcome.findViewById(R.id.btn_experience).performClick();
        Intent loginIntent = next(welcome);
        assertEquals(LoginActivity_.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, loginIntent).setup().get();
        assertNotNull(login.findViewById(R.id.et_user_id));
        assertTrue(login.findViewById(R.id.tv_register).isShown());
        // The login button starts disabled before anything is typed.
        assertTrue(!login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void storedAccountOpensMainAndRefreshesTheMember() {
        support = new ServerTestSupport();
        Login login = support.registerAndStore(RuntimeEnvironment.getApplication(), "13800000001", "小明");
        String memberId = login.memberId;
        // the local row is older than the server's
        MemberDao.getInstance(RuntimeEnvironment.getApplication()).saveMember(memberId, "旧名字", login.height, login.sex,
                1, login.birthday, login.age, login.facelogo, login.weightStandardValue, true);

        LaunchActivity_ launch = Robolectric.buildActivity(LaunchActivity_.class).setup().get();
        assertEquals(MainActivity_.class.getName(), next(launch).getComponent().getClassName());
        // The local nickname "旧名字" differs from the registered "小明", so this passes only once the
        // launch has fetched the member and overwritten the row.
        ServerTestSupport.waitFor(() -> "小明".equals(
                MemberDao.getInstance(RuntimeEnvironment.getApplication()).findById(memberId).getNickname()));
    }
}
