/*
 * Tests the product pages under Robolectric against the test server's three products, each with a
 * title, a picture in one solid colour and a buy address ending in /buy/n. A page is identified by
 * its title, by the colour of pixel (1,1) of its picture and by its "n/3" number label; the buy
 * button is checked through the ACTION_VIEW intent it starts. The second test swaps the screen's
 * handler before setup, collects the three picture messages, then replays them into the original
 * handler in the order 2, 0, 1 to show that each picture stays with its own product.
 */
package com.cyrevo.smartscale.view.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductShowActivityTest {
    /** The stand-in server's products: title and picture colour. */
    private static final String[] TITLES = {"智能体脂秤", "智能体重秤", "秤用电池套装"};
    /**
     * ARGB colours in product order; indexOf turns a pixel back into a product index.
     */
    private static final List<Integer> COLORS = Arrays.asList(0xff3a8ee6, 0xffe6a23c, 0xff67c23a);
    private ServerTestSupport support;

    @Before
    public void setUp() {
        support = new ServerTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int color(View page) {
        // Pixel (1,1) of the decoded picture, compared with COLORS.
        return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.picture)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** The page the pager shows now. */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset;
            // after setCurrentItem(i, false) with no animation the two match exactly.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private String buy(ProductShowActivity_ shop) {
        shop.findViewById(R.id.buy_btn).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static ViewPager loaded(ProductShowActivity_ shop) {
        ViewPager pager = (ViewPager) shop.findViewById(R.id.viewPager);
        // The adapter is set once the product list has arrived, so its presence marks the load as
        // done.
        ServerTestSupport.waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void showsProductsAndSwipingChangesWhatTheBuyButtonOpens() {
        ProductShowActivity_ shop = Robolectric.buildActivity(ProductShowActivity_.class).setup().get();
        ViewPager pager = loaded(shop);
        assertEquals(3, pager.getAdapter().getCount());
        View first = shown(pager);
        assertEquals(TITLES[0], text(first, R.id.title));
        assertEquals("测体重、体脂、水分、肌肉等多项身体数据", text(first, R.id.content));
        assertEquals("1/3", text(first, R.id.number));
        assertEquals((int) COLORS.get(0), color(first));
        // The first product's buy address is /buy/1 on the server.
        assertEquals(support.server.baseUrl() + "/buy/1", buy(shop));

        pager.setCurrentItem(1, false);
        ServerTestSupport.waitFor(() -> true);
        assertEquals("2/3", text(shown(pager), R.id.number));
        assertEquals(TITLES[1], text(shown(pager), R.id.title));
        assertEquals(support.server.baseUrl() + "/buy/2", buy(shop));
    }

    @Test
    public void picturesStayWithTheirProductWhenDownloadsFinishOutOfOrder() {
        // Built but not set up, so the handler can be swapped before the screen is created and its
        // downloads report back.
        ActivityController<ProductShowActivity_> controller = Robolectric.buildActivity(ProductShowActivity_.class);
        ProductShowActivity_ shop = controller.get();
        // Keeps the screen's own handler to replay the messages into later.
        Handler pages = shop.handler;
        Message[] arrived = new Message[3];
        List<Message> all = new ArrayList<>();
        shop.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, since the main looper recycles the original after
                // handleMessage returns.
                Message copy = Message.obtain(msg);
                // Files each message by its picture's colour, that is by the product it belongs
                // to.
                arrived[COLORS.indexOf(((android.graphics.Bitmap) msg.obj).getPixel(1, 1))] = copy;
                all.add(copy);
            }
        };
        controller.setup();
        ServerTestSupport.waitFor(() -> all.size() == 3);
        // Replays out of product order: the third product first, then the first, then the second.
        for (int product : new int[]{2, 0, 1}) {
            pages.handleMessage(arrived[product]);
        }
        ViewPager pager = loaded(shop);
        // Every page must keep its own title, colour, number and buy address despite the mixed
        // arrival order.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            ServerTestSupport.waitFor(() -> true);
            View page = shown(pager);
            assertEquals(TITLES[i], text(page, R.id.title));
            assertEquals((int) COLORS.get(i), color(page));
            assertEquals((i + 1) + "/3", text(page, R.id.number));
            assertEquals(support.server.baseUrl() + "/buy/" + (i + 1), buy(shop));
        }
    }
}
