/*
 * Tests login and registration, with a fresh ServerTestSupport for each test. requestCode first
 * types a number one character short and then in full, to check when the get-code button is
 * enabled. It then clicks the button, waits for the code input to enable, and returns the code the
 * server last issued for that number and purpose ("login" or "reg"). loginWith registers a member,
 * runs requestCode on a new login screen, enters the sent code or a given one, and clicks login.
 * The tests then check the started screen, the AccountDao and MemberDao rows, and toast texts.
 */
package com.cyrevo.smartscale.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.view.main.MainActivity_;
import com.cyrevo.smartscale.view.register.RegisterActivity_;
import com.cyrevo.smartscale.view.ups.UpsActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    private ServerTestSupport support;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        support = new ServerTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Types the phone, asks for the code and waits until the code input is enabled. */
    private String requestCode(Activity screen, String mobile, String type) {
        Button getCode = (Button) screen.findViewById(R.id.btn_get_verification_code);
        ((EditText) screen.findViewById(R.id.et_user_id)).setText(mobile.substring(1));
        assertFalse(getCode.isEnabled());
        ((EditText) screen.findViewById(R.id.et_user_id)).setText(mobile);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The button disables on click; the code input becoming enabled is what marks the server's
        // reply.
        assertFalse(getCode.isEnabled());
        ServerTestSupport.waitFor(() -> screen.findViewById(R.id.et_verification_code).isEnabled());
        return support.server.lastCode(mobile, type);
    }

    private LoginActivity_ loginWith(String code) {
        support.register("13800000002", "阿花");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        String sent = requestCode(login, "13800000002", "login");
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(code == null ? sent : code);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginStoresAccountAndOwnerAndOpensMain() {
        LoginActivity_ login = loginWith(null);
        ServerTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity_.class.getName(), startedScreen(login));
        assertEquals("13800000002", AccountDao.getInstance(context).getAccount().getAccount_name());
        assertEquals("阿花", MemberDao.getInstance(context).getSelectedMember().getNickname());
    }

    @Test
    public void wrongCodeShowsTheServerErrorAndLoginWorksAgain() {
        // "111111" is chosen when lastCode returns "000000", and "000000" otherwise.
        LoginActivity_ login = loginWith("000000".equals(support.server.lastCode("13800000002", "login")) ? "111111" : "000000");
        // The login button is enabled again after the failed reply, and no account row is written.
        ServerTestSupport.waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(context.getString(R.string.hs_error_v_code), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AccountDao.getInstance(context).getAccount());
    }

    @Test
    public void serverNotAnsweringShowsTheNetworkError() {
        // With the server stopped before the request, the code request fails, so the button is
        // enabled again and the network error toast shows.
        support.server.stop();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("13800000003");
        login.findViewById(R.id.btn_get_verification_code).performClick();
        ServerTestSupport.waitFor(() -> login.findViewById(R.id.btn_get_verification_code).isEnabled());
        assertEquals(context.getString(R.string.hs_error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThroughThePagesStoresAccountAndOpensMain() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity_ register = Robolectric.buildActivity(RegisterActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Button next = (Button) register.findViewById(R.id.btn_next);
        EditText nickname = (EditText) register.findViewById(R.id.et_nickname);
        assertFalse(next.isEnabled()); // nothing typed yet
        // A nickname of only whitespace must keep next disabled.
        nickname.setText(" ");
        assertFalse(next.isEnabled());
        nickname.setText("小红");
        assertTrue(next.isEnabled());
        next.performClick();
        ((RadioButton) register.findViewById(R.id.rb_sex_woman)).setChecked(true);
        // After the first next and choosing woman, three more clicks must reach the flipper's
        // child 4, the last page.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals(4, ((ViewFlipper) register.findViewById(R.id.vf_user_info)).getDisplayedChild());
        register.findViewById(R.id.tv_reg_user_protocol).performClick();
        // The protocol link must start the protocol screen while registration is still open.
        assertEquals(UpsActivity_.class.getName(), startedScreen(register));

        String code = requestCode(register, "13800000004", "reg");
        ((EditText) register.findViewById(R.id.et_verification_code)).setText(code);
        register.findViewById(R.id.btn_reg_submit).performClick();
        ServerTestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity_.class.getName(), startedScreen(register));
        assertEquals("小红", MemberDao.getInstance(context).getSelectedMember().getNickname());
        // Choosing woman is stored as sex 0.
        assertEquals(0, MemberDao.getInstance(context).getSelectedMember().getSex());

        // The login link on the register screen starts the login screen.
        register.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity_.class.getName(), startedScreen(register));
    }
}
