/*
 * Opens Diet, starts the goal screen Diet asked for, and picks the easy diet goal. It then saves
 * and hands Target's result back to Diet by hand. The expected outcome is that Diet reloads and
 * the suggested intake drops from 2000 to 1750.
 */
package com.cyrevo.extlibrary.activity;

import static com.cyrevo.extlibrary.activity.DietScreens.await;
import static com.cyrevo.extlibrary.activity.DietScreens.openDiet;
import static com.cyrevo.extlibrary.activity.DietScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cyrevo.extlibrary.R;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The diet goal: Diet's goal icon → Target → easy → save (set.do) → Diet reloads with the new suggested intake. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DietGoalTest {
    private final ServerTestSupport support = new ServerTestSupport();
    private final StubServer server = support.server;

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void easyGoalLowersSuggestedIntake() throws Exception {
        final Diet diet = openDiet();
        // Before any goal is set, the suggested intake is 2000.
        await(() -> "2000.0".equals(text(diet, R.id.suggest_intake_val)));
        diet.findViewById(R.id.settargetIcon).performClick();
        // Diet starts Target for a result, and Target is built from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(diet).getNextStartedActivityForResult();
        final Target target = Robolectric.buildActivity(Target.class, started.intent).setup().get();
        // Target shows only the diet goal section, not the sport one.
        assertEquals(View.VISIBLE, target.findViewById(R.id.diet_targetlayout).getVisibility());
        assertEquals(View.GONE, target.findViewById(R.id.sport_targetlayout).getVisibility());

        target.findViewById(R.id.diet_easy).performClick();
        // Picking the easy goal shows its underline.
        assertEquals(View.VISIBLE, target.findViewById(R.id.diet_easy_line).getVisibility());
        target.findViewById(R.id.btntitlebarrightlayout).performClick();
        // Target sets RESULT_OK only after its save reply arrives, so the test waits for it.
        await(() -> shadowOf(target).getResultCode() == Activity.RESULT_OK);

        // The two screens were built separately, so Target's result is delivered to Diet by hand
        // through receiveResult.
        shadowOf(diet).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(target).getResultIntent());
        // With the easy goal, Diet's reload shows 1750 instead of 2000.
        await(() -> "1750.0".equals(text(diet, R.id.suggest_intake_val)));
    }
}
