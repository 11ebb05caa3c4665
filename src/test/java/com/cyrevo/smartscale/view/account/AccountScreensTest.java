/*
 * Tests the account screen's logout and phone-change flows under Robolectric, with an account
 * registered on a local server and stored in the app before each test. Logout is checked against
 * the in-memory AccountManager fields, the rows the DAOs return and the launch route that follows.
 * The phone change is a two-page flow: a code sent to the old phone unbinds it, then a code sent
 * to the new phone binds it. toNewPhonePage brings both change tests to the point where only the
 * new phone's code remains to be entered; codes are read back from the server with lastCode, keyed
 * by phone and purpose.
 */
package com.cyrevo.smartscale.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;
import com.cyrevo.smartscale.view.about.AboutActivity_;
import com.cyrevo.smartscale.view.launch.LaunchActivity_;
import com.cyrevo.smartscale.view.welcome.WelcomeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Two distinct numbers: OLD is registered in setUp, NEW is the one the change flow binds.
     */
    private static final String OLD = "13900000001";
    private static final String NEW = "13900000009";
    private final Context context = RuntimeEnvironment.getApplication();
    private ServerTestSupport support;
    private String memberId;
    /**
     * Kept in a field so the phone-change test can bring the account screen back to the foreground
     * after the change page finishes.
     */
    private ActivityController<AccountManagerActivity_> accountScreen;

    @Before
    public void setUp() {
        support = new ServerTestSupport();
        memberId = support.registerAndStore(context, OLD, "老王").memberId;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void logoutClearsTheAccountClosesScreensAndStartsAgain() {
        // Seeds a last-weight row for the member so the test can show that logout deletes it.
        ScaleWeightLastHistoryDao.getInstance(context).createOrUpdate(ScaleWeightLastHistory.getWeight(memberId, "r1", "62.5", 0));
        // A second open screen, which logout must close as well.
        AboutActivity_ other = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        AccountManagerActivity_ screen = Robolectric.buildActivity(AccountManagerActivity_.class).setup().get();
        assertEquals(OLD, ((TextView) screen.findViewById(R.id.tv_phone_number)).getText().toString());
        // Loads the member into the AccountManager cache, so the null check after logout proves it
        // was cleared and not just never loaded.
        AccountManager.getInstance().getMember(context);
        assertEquals(1, ScaleWeightLastHistoryDao.getInstance(context).listByMemberId(memberId).size());

        screen.findViewById(R.id.btn_logout).performClick();
        // Both screens finish, not only the one whose button was clicked.
        assertTrue(other.isFinishing() && screen.isFinishing());
        assertNull(AccountManager.getInstance().account);
        assertNull(AccountManager.getInstance().member);
        assertNull(AccountDao.getInstance(context).getAccount());
        assertNull(MemberDao.getInstance(context).getSelectedMember());
        assertEquals(0, ScaleWeightLastHistoryDao.getInstance(context).listByMemberId(memberId).size());
        Intent launch = next(screen);
        assertEquals(LaunchActivity_.class.getName(), launch.getComponent().getClassName());
        // With no account left, the launch screen routes to the welcome pages.
        LaunchActivity_ start = Robolectric.buildActivity(LaunchActivity_.class, launch).setup().get();
        assertEquals(WelcomeActivity_.class.getName(), next(start).getComponent().getClassName());
    }

    /** From the account screen's phone row to the second page with a code for the new phone requested. */
    private PhoneChangeActivity_ toNewPhonePage() {
        accountScreen = Robolectric.buildActivity(AccountManagerActivity_.class).setup();
        AccountManagerActivity_ account = accountScreen.get();
        account.findViewById(R.id.rl_phone_number).performClick();
        // Pauses and stops the account screen as the system does when the change page covers it,
        // so the later restart runs its return path.
        accountScreen.pause().stop();
        PhoneChangeActivity_ change = Robolectric.buildActivity(PhoneChangeActivity_.class, next(account)).setup().get();
        assertTrue(((TextView) change.findViewById(R.id.tv_bound_phone)).getText().toString().contains(OLD));
        change.findViewById(R.id.btn_req_unbind_v_code).performClick();
        // The code field turns enabled once the request for a code has been answered, so its state
        // marks the server call as done.
        ServerTestSupport.waitFor(() -> change.findViewById(R.id.et_unbind_v_code).isEnabled());
        ((EditText) change.findViewById(R.id.et_unbind_v_code)).setText(support.server.lastCode(OLD, "changeold"));
        change.findViewById(R.id.btn_phone_unbind).performClick();
        // Child 1 of the flipper is the second page, where the new phone is entered.
        assertEquals(1, ((ViewFlipper) change.findViewById(R.id.vf_container)).getDisplayedChild());
        ((EditText) change.findViewById(R.id.et_bind_phone)).setText(NEW);
        change.findViewById(R.id.btn_req_bind_v_code).performClick();
        ServerTestSupport.waitFor(() -> change.findViewById(R.id.et_bind_v_code).isEnabled());
        return change;
    }

    @Test
    public void phoneChangeMovesTheAccountToTheNewPhone() {
        PhoneChangeActivity_ change = toNewPhonePage();
        ((EditText) change.findViewById(R.id.et_bind_v_code)).setText(support.server.lastCode(NEW, "changenew"));
        change.findViewById(R.id.btn_phone_bind).performClick();
        ServerTestSupport.waitFor(change::isFinishing);
        // Both the stored account and the cached one must carry the new phone.
        assertEquals(NEW, AccountDao.getInstance(context).getAccount().getAccount_name());
        assertEquals(NEW, AccountManager.getInstance().getAccount(context).getAccount_name());
        // the account screen under it comes back with the new phone
        accountScreen.restart().start().resume();
        assertEquals(NEW, ((TextView) accountScreen.get().findViewById(R.id.tv_phone_number)).getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServerErrorAndKeepsThePhone() {
        PhoneChangeActivity_ change = toNewPhonePage();
        String code = support.server.lastCode(NEW, "changenew");
        ((EditText) change.findViewById(R.id.et_bind_v_code)).setText("000000".equals(code) ? "111111" : "000000");
        change.findViewById(R.id.btn_phone_bind).performClick();
        // The bind button is enabled again once the rejected request has returned, which marks the
        // end of the call.
        ServerTestSupport.waitFor(() -> change.findViewById(R.id.btn_phone_bind).isEnabled());
        assertEquals(context.getString(R.string.hs_error_v_code), ShadowToast.getTextOfLatestToast());
        assertEquals(OLD, AccountDao.getInstance(context).getAccount().getAccount_name());
        // The page stays open so the user can try another code.
        assertTrue(!change.isFinishing());
    }
}
