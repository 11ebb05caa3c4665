package com.cyrevo.smartscale;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.stubserver.StubServer;

import java.util.concurrent.Callable;

/**
 * Shared by the screen tests: the stand-in server in-process, an account made on it and stored the way
 * registration stores it, and a bounded wait for the app's background requests.
 */
public final class ServerTestSupport {
    public final StubServer server;

    public ServerTestSupport() {
        server = StubServer.start(0);
        System.setProperty("smartscale.server", server.baseUrl());
    }

    /** Also done between tests: the application clears the account cache at start. */
    public void stop() {
        server.stop();
        System.clearProperty("smartscale.server");
    }

    /** Registers mobile on the server (owner member "nickname") without storing anything in the app. */
    public Login register(String mobile, String nickname) {
        String serial = DataApi.sendRegisterCode(mobile).toBlocking().single().serial;
        return DataApi.register(mobile, serial, server.lastCode(mobile, "reg"), nickname, 1, 170, "1990-03-07",
                "", "", "", "").toBlocking().single();
    }

    /** Registers mobile and stores the account and its selected owner member, as RegisterSuccessAction does. */
    public Login registerAndStore(Context context, String mobile, String nickname) {
        Login login = register(mobile, nickname);
        AccountDao.getInstance(context).addAccount(login.accountId, login.accountName, login.token);
        MemberDao.getInstance(context).saveMember(login.memberId, login.nickName, login.height, login.sex, 1,
                login.birthday, login.age, login.facelogo, login.weightStandardValue, true);
        return login;
    }

    /** Runs the main looper until condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
