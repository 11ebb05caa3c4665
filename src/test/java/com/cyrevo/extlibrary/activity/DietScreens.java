package com.cyrevo.extlibrary.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.extlibrary.api.HttpUtil;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the diet tests share: opening Diet as the main menu does, following started screens, waiting for replies. */
final class DietScreens {
    private DietScreens() {
    }

    /** A meal eaten {@code daysAgo} days back at 08:00 (foods as eat.do takes them), put in through the server's API. */
    static void eat(StubServer server, int daysAgo, String foods) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("foods", foods);
        form.put("time", DateUtil.getDateString(-daysAgo) + " 08:00:00");
        String reply = HttpUtil.doPost(server.baseUrl() + "/ext/api/eat.do", form, 5000, 5000, false);
        assertTrue(reply, reply.contains("\"code\":\"1\""));
    }

    /** DietClickListener's intent: action "DietActivity", own package, the account token; resolved through the manifest. */
    static Diet openDiet() {
        Resource.foodModelList.clear();
        Intent intent = new Intent("DietActivity");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("account_token", "token-1");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("DietActivity resolves", info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Diet diet = (Diet) Robolectric.buildActivity(Diet.class, intent).setup().get();
        assertTrue(Resource.uuid.equals("token-1"));
        return diet;
    }

    /** Starts, as the system would, the screen that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), started);
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().equals(cls.getName()));
        ActivityController<T> c = Robolectric.buildActivity(cls, started);
        return c.setup().get();
    }

    /** Runs the main looper until the condition holds (the background HTTP thread posts its reply there). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view below {@code root} showing {@code text}. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
