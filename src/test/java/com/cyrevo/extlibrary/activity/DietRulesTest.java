/*
 * Checks rules of the diet screens one at a time: navigation never passes today, a delete or load
 * applies to the day on screen, pending foods are not added twice, and a failed connection is
 * reported. The server support is created inside each test because the failure test must run with
 * none. tearDown stops the support only if one was made and always clears the server address
 * property.
 */
package com.cyrevo.extlibrary.activity;

import static com.cyrevo.extlibrary.activity.DietScreens.await;
import static com.cyrevo.extlibrary.activity.DietScreens.awaitToast;
import static com.cyrevo.extlibrary.activity.DietScreens.eat;
import static com.cyrevo.extlibrary.activity.DietScreens.find;
import static com.cyrevo.extlibrary.activity.DietScreens.next;
import static com.cyrevo.extlibrary.activity.DietScreens.openDiet;
import static com.cyrevo.extlibrary.activity.DietScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.smartscale.ServerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DietRulesTest {
    /**
     * Stays null in a test that starts no server.
     */
    private ServerTestSupport support;

    @After
    public void tearDown() {
        if (support != null) {
            support.stop();
        }
        // Cleared so that no later test inherits the unreachable server address.
        System.clearProperty("smartscale.server");
    }

    /** Today is the newest day; after stepping back, a delete reloads the day on screen, not another one. */
    @Test
    public void dayNavigationStaysOnShownDay() throws Exception {
        support = new ServerTestSupport();
        // Yesterday holds two foods, 72 and 135 kcal, 207 in all.
        eat(support.server, 1, "[{\"id\":\"203\",\"intake\":\"1.0\",\"unitId\":2032},{\"id\":\"204\",\"intake\":\"1.0\",\"unitId\":2042}]");
        final Diet diet = openDiet();
        await(() -> "0.0".equals(text(diet, R.id.have_intake_val)));
        String today = text(diet, R.id.txttimezone);
        // Today is the newest day, so the right arrow leaves the date unchanged.
        diet.findViewById(R.id.diet_go_right).performClick();
        assertEquals(today, text(diet, R.id.txttimezone));
        assertEquals(View.INVISIBLE, diet.findViewById(R.id.right_text).getVisibility());

        diet.findViewById(R.id.diet_go_left).performClick();
        final ListView list = (ListView) diet.findViewById(R.id.foodlist);
        await(() -> "207.0".equals(text(diet, R.id.have_intake_val)) && find(list, "鸡蛋") != null);
        View egg = find(list, "鸡蛋");
        while (egg.getParent() != list) {
            egg = (View) egg.getParent();
        }
        egg.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure).performClick();
        // Deleting the 72 kcal egg leaves 135, which shows the reload fetched yesterday and not
        // today (today would read 0.0).
        await(() -> "135.0".equals(text(diet, R.id.have_intake_val)));
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Two steps back while the first day still loads: the second day's intake is shown, not the first's. */
    @Test
    public void aDayChangedDuringALoadIsTheOneShown() throws Exception {
        support = new ServerTestSupport();
        eat(support.server, 1, "[{\"id\":\"203\",\"intake\":\"1.0\",\"unitId\":2032},{\"id\":\"204\",\"intake\":\"1.0\",\"unitId\":2042}]");
        // Two days back holds a single 72 kcal food.
        eat(support.server, 2, "[{\"id\":\"203\",\"intake\":\"1.0\",\"unitId\":2032}]");
        final Diet diet = openDiet();
        await(() -> "0.0".equals(text(diet, R.id.have_intake_val)));
        // Two quick steps back are made while the first day's load may still be in flight.
        diet.findViewById(R.id.diet_go_left).performClick();
        diet.findViewById(R.id.diet_go_left).performClick();
        // 72 belongs to two days back; yesterday's 207 must not be shown.
        await(() -> "72.0".equals(text(diet, R.id.have_intake_val)));
    }

    /** A food already among the pending ones is refused with its message, and no amount screen opens; a new amount replaces it. */
    @Test
    public void pickedFoodIsRefused() throws Exception {
        support = new ServerTestSupport();
        final AddDietForSearch search = Robolectric.buildActivity(AddDietForSearch.class).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.livadddietsearch);
        await(() -> find(list, "米饭") != null);
        View rice = find(list, "米饭");
        // The loop climbs to the row with id liladddiet, whose click picks the food.
        while (rice.getId() != R.id.liladddiet) {
            rice = (View) rice.getParent();
        }
        // Picking the row opens the amount screen, and confirming it puts the rice on the pending
        // list.
        rice.performClick();
        FoodAddAdjust adjust = next(search, FoodAddAdjust.class);
        adjust.findViewById(R.id.btncountersign).performClick();
        AddDietMany many = next(adjust, AddDietMany.class);
        // a new amount for the pending rice replaces it, it is not added again
        many.findViewById(R.id.liladddiet).performClick();
        // Tapping the pending row reopens the amount screen for that food.
        FoodAddAdjust again = next(many, FoodAddAdjust.class);
        again.findViewById(R.id.btncountersign).performClick();
        next(again, AddDietMany.class);
        // Confirming again replaces the entry, so the pending list still holds one food.
        assertEquals(1, Resource.foodModelList.size());

        // Picking the same rice again from search is refused with a toast, and no screen is
        // started.
        rice.performClick();
        assertEquals("该食物已经添加", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** No server answers: the list thread reports -10001, the day view says so, shows zero and can load again. */
    @Test
    public void networkFailureShowsMessage() throws Exception {
        // No server listens at this address, so the list request fails.
        System.setProperty("smartscale.server", "http://127.0.0.1:1");
        Diet diet = openDiet();
        awaitToast("网络连接失败,请检查网络后刷新！");
        // On failure the intake reads "0" rather than the "0.0" shown for a loaded empty day.
        assertEquals("0", text(diet, R.id.have_intake_val));
        assertEquals("0%", text(diet, R.id.fin_percent));
    }
}
