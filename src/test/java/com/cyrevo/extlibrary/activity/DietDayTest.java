/*
 * Seeds meals for today and yesterday through the stub server's eat.do, then walks the Diet day
 * view through one long scenario. The scenario checks intake, suggested intake, percentage and the
 * progress wheel, then the tips dialog and a pull to refresh. It ends with a long-press delete and
 * a step to the day before and back. Every expected figure follows from the seeded foods, traced
 * in the comments below.
 */
package com.cyrevo.extlibrary.activity;

import static com.cyrevo.extlibrary.activity.DietScreens.await;
import static com.cyrevo.extlibrary.activity.DietScreens.awaitToast;
import static com.cyrevo.extlibrary.activity.DietScreens.eat;
import static com.cyrevo.extlibrary.activity.DietScreens.openDiet;
import static com.cyrevo.extlibrary.activity.DietScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.utils.DateUtil;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.stubserver.StubServer;
import com.todddavies.components.progressbar.ProgressWheel;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The day view: the day's foods with intake and ring, tips, pull to refresh, delete, the other days. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DietDayTest {
    private final ServerTestSupport support = new ServerTestSupport();
    private final StubServer server = support.server;

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void dayView() throws Exception {
        // 1 bowl of rice (150 g, 116 kcal/100 g) + 2 apples (200 g each, 53 kcal/100 g) = 174 + 212 kcal
        eat(server, 0, "[{\"id\":\"101\",\"intake\":\"1.0\",\"unitId\":1012},{\"id\":\"303\",\"intake\":\"2.0\",\"unitId\":3032}]");
        // Yesterday's single food is worth 72 kcal, as the step to the previous day later shows.
        eat(server, 1, "[{\"id\":\"203\",\"intake\":\"1.0\",\"unitId\":2032}]");
        final Diet diet = openDiet();
        // 174 + 212 = 386 kcal for today's two foods.
        await(() -> text(diet, R.id.have_intake_val).equals("386.0"));
        assertEquals("2000.0", text(diet, R.id.suggest_intake_val));
        // 386 / 2000 = 19.3%, shown truncated as 19%.
        assertEquals("19%", text(diet, R.id.fin_percent));
        // The wheel measures progress in degrees: with integer arithmetic, 19 × 360 / 100 = 68.
        assertEquals(19 * 360 / 100, ((ProgressWheel) diet.findViewById(R.id.pw_spinner)).getProgress());
        final ListView list = (ListView) diet.findViewById(R.id.foodlist);
        // One list entry for each of today's two foods.
        assertEquals(2, list.getAdapter().getCount());

        // The info icon opens the tips dialog, and its close button dismisses it.
        diet.findViewById(R.id.particulars_icon).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(diet.getString(R.string.dialog_diet_top_title), ((android.widget.TextView) tips.findViewById(R.id.dialog_top_title)).getText().toString());
        tips.findViewById(R.id.close).performClick();
        assertTrue(!tips.isShowing());

        // a banana eaten meanwhile shows after a pull on the day view
        eat(server, 0, "[{\"id\":\"304\",\"intake\":\"1.0\",\"unitId\":3042}]");
        // A touch drag from y 20 down to y 300 (280 pixels) is what triggers the refresh.
        View pull = diet.findViewById(R.id.refreshview);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // The banana adds 111.6 kcal: 386 + 111.6 = 497.6, and the list grows to three rows.
        await(() -> text(diet, R.id.have_intake_val).equals("497.6") && list.getChildCount() == 3);

        // long press the apple row, confirm: deldiet.do, then the day reloads
        await(() -> DietScreens.find(list, "苹果") != null);
        View apple = DietScreens.find(list, "苹果");
        // The text found is nested inside its row, so the loop climbs to the list's direct child,
        // the view that takes the long press.
        while (apple.getParent() != list) {
            apple = (View) apple.getParent();
        }
        // The long press opens a confirm dialog, and its delete button sends the deletion.
        apple.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_sure).performClick();
        awaitToast("删除成功");
        // Removing the apples takes off 212: 497.6 - 212 = 285.6.
        await(() -> text(diet, R.id.have_intake_val).equals("285.6"));

        // the day before: one egg; then back to today
        diet.findViewById(R.id.diet_go_left).performClick();
        // The day before holds only the 72 kcal food.
        await(() -> text(diet, R.id.have_intake_val).equals("72.0"));
        // DateUtil returns yyyy-MM-dd strings, which the label shows in M月d日 form.
        assertEquals(new SimpleDateFormat("M月d日").format(new SimpleDateFormat("yyyy-MM-dd").parse(DateUtil.getDateString(-1))),
                text(diet, R.id.txttimezone));
        // right_text is shown on past days and hidden again once today is reached.
        assertEquals(View.VISIBLE, diet.findViewById(R.id.right_text).getVisibility());
        diet.findViewById(R.id.diet_go_right).performClick();
        await(() -> text(diet, R.id.have_intake_val).equals("285.6"));
        assertEquals(View.INVISIBLE, diet.findViewById(R.id.right_text).getVisibility());
    }
}
