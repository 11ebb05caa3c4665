/*
 * Runs PinnedRecyclerViewLayout under Robolectric with a 600-pixel list of 30 rows, each 100
 * pixels high, where every fifth row is a header of view type 1. The test lays the layout out by
 * hand and then scrolls the list in steps. After each step it checks the pinned view's visibility,
 * its top margin and the positions passed to the listener given to setup(). The listener only
 * appends to a list, so the recorded entries keep the order in which the layout reported group
 * changes.
 */
package com.cyrevo.android.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinnedRecyclerViewLayoutTest {

    /**
     * Row height in pixels, shared by header rows, so before any scroll row n starts at n * ROW.
     */
    private static final int ROW = 100;
    /**
     * The view type the adapter gives header rows, and the type setup() is told to pin; every
     * other row gets type 2.
     */
    private static final int HEADER = 1;

    /** a header (type 1) every 5 rows: 0, 5, 10, ... */
    private static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // Thirty rows make six groups of five and 3000 pixels of content, enough to scroll a
            // 600-pixel list.
            return 30;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 5 == 0 ? HEADER : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // A fixed row height keeps every scroll offset in the test exact.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            // ViewHolder is abstract, so an empty anonymous subclass stands in for a holder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Rows are left unbound because the test relies only on their heights and types.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void headerShowsTheGroupScrolledUnderItAndIsPushedByTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedRecyclerViewLayout layout = new PinnedRecyclerViewLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new Adapter());
        layout.addView(list, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 600));
        List<Integer> reported = new ArrayList<>();
        // setup() gets the list, its manager, the header type, a layout resource and a listener
        // that records each reported group position.
        layout.setup(list, manager, HEADER, R.layout.hs_recyclerviewloadmore_footview,
                (pinnedLayout, view, position) -> reported.add(position));
        // Measuring and laying out at 400x600 explicitly gives the list its children before the
        // first scroll.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 600);
        // Runs the work posted to the main looper so the pinned view has a height before it is
        // read.
        ShadowLooper.idleMainLooper();
        int headerHeight = layout.pinnedView.getHeight();

        // After a one-pixel scroll, row 0 heads the top group, so the pinned view shows and
        // position 0 is reported once.
        list.scrollBy(0, 1);
        assertEquals(View.VISIBLE, layout.pinnedView.getVisibility());
        assertEquals("[0]", reported.toString());

        // row 5 (the next header) reaches the pinned header: the header is pushed up
        list.scrollBy(0, 5 * ROW - 1 - headerHeight + 10);
        // The two scrolls total 1 + (500 - 1 - headerHeight + 10) = 510 - headerHeight pixels. Row
        // 5's top therefore sits at 500 - (510 - headerHeight) = headerHeight - 10, which is 10
        // pixels inside the pinned header. Another layout pass at the same size comes before the
        // margin is read.
        layout.layout(0, 0, 400, 600);
        assertEquals(-10, ((RelativeLayout.LayoutParams) layout.pinnedView.getLayoutParams()).topMargin);

        // past row 5: it is the pinned group now; back above it: group 0 again
        list.scrollBy(0, 2 * ROW);
        // The total scroll is now 710 - headerHeight, so row 5 has moved above the top and its
        // group is reported. Row 10 still lies well below the header, so the margin returns to 0.
        assertEquals("[0, 5]", reported.toString());
        assertEquals(0, ((RelativeLayout.LayoutParams) layout.pinnedView.getLayoutParams()).topMargin);
        // Scrolling back 300 pixels puts row 5 below the top edge again, so the top row belongs to
        // group 0 and 0 is reported a second time.
        list.scrollBy(0, -3 * ROW);
        assertEquals("[0, 5, 0]", reported.toString());
    }
}
