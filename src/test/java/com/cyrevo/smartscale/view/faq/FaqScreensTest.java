/*
 * Drives the how-to-use FAQ screen under Robolectric: it checks the seven-step list, then uses the
 * screen's top-right popup to open the common-questions page and the before-purchase page. Each
 * target page is built from the intent that the popup click started. The how-to-use activity stays
 * alive for both picks, and pick reopens the popup each time. The two text helpers read a
 * TextView's string, either under a given view or under an activity's decor view.
 */
package com.cyrevo.smartscale.view.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaqScreensTest {
    /**
     * The found view is cast to TextView, so the id must name a TextView; any other view type
     * fails the test with a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Opens the type popup from the how-to-use screen and picks one entry. */
    private static Intent pick(FaqH2UActivity_ h2u, int button) {
        h2u.findViewById(R.id.iv_top_right).performClick();
        // Robolectric keeps the latest popup window on the application's shadow, so this returns
        // the popup that the click just above opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // Choosing an entry must close the popup, and the intent returned is the next activity
        // that the how-to-use screen started.
        assertTrue(!popup.isShowing());
        return shadowOf(h2u).getNextStartedActivity();
    }

    @Test
    public void howToUseListsSevenStepsAndItsPopupOpensBothFaqPages() {
        FaqH2UActivity_ h2u = Robolectric.buildActivity(FaqH2UActivity_.class).setup().get();
        assertEquals("如何使用", text(h2u, R.id.tv_top_bar_title));
        RecyclerView steps = (RecyclerView) h2u.findViewById(R.id.rv_faq_h2u_list);
        assertEquals(7, steps.getAdapter().getItemCount());
        // Scrolling to position 6 and laying out with a 20000 px height lets the list bind both
        // position 0 and position 6, so neither view-holder lookup below returns null.
        steps.scrollToPosition(6);
        steps.measure(0, 0);
        steps.layout(0, 0, 1080, 20000);
        View first = steps.findViewHolderForAdapterPosition(0).itemView;
        View last = steps.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("1", text(first, R.id.tv_faq_index));
        assertEquals("安装电池", text(first, R.id.tv_faq_item_title));
        // The first step hides its view_top while the last step shows it, and the test pins that
        // difference.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.view_top).getVisibility());
        assertEquals("7", text(last, R.id.tv_faq_index));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hs_faq_h2u_step_7_info),
                text(last, R.id.tv_faq_item_content));
        assertEquals(View.VISIBLE, last.findViewById(R.id.view_top).getVisibility());

        // The intent from pick carries the component, so the common-questions page starts just as
        // the popup asked.
        FaqNormalActivity_ normal = Robolectric.buildActivity(FaqNormalActivity_.class,
                pick(h2u, R.id.btn_faq_normal)).setup().get();
        assertEquals("常见问题", text(normal, R.id.tv_top_bar_title));
        String[] qs = normal.getResources().getStringArray(R.array.hs_faq_normal_qs);
        String[] as = normal.getResources().getStringArray(R.array.hs_faq_normal_as);
        RecyclerView list = (RecyclerView) normal.findViewById(R.id.rv_faq_normal_list);
        // The row count must equal the question array's length, and questions and answers are
        // paired by index.
        assertEquals(qs.length, list.getAdapter().getItemCount());
        View qa = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(qs[0], text(qa, R.id.tv_faq_q));
        assertEquals(as[0], text(qa, R.id.tv_faq_a));
        // The top-left icon must finish the page.
        normal.findViewById(R.id.iv_top_left).performClick();
        assertTrue(normal.isFinishing());

        FaqBuyBeforeActivity_ before = Robolectric.buildActivity(FaqBuyBeforeActivity_.class,
                pick(h2u, R.id.btn_faq_buy_before)).setup().get();
        assertEquals("购买前须知", text(before, R.id.tv_top_bar_title));
    }
}
