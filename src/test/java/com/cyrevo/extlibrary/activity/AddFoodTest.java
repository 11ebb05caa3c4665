/*
 * Runs the food-adding screens end to end under Robolectric against a StubServer owned by
 * ServerTestSupport. The DietScreens helpers do most of the driving: openDiet() opens the day
 * view, next() builds whichever screen the previous one started, await() pumps the main looper
 * until a background reply lands, and find() and text() read views. Besides the category path, the
 * tests cover search paging and keyword search, downsampled cached tile pictures, and a custom
 * food's base64 photo. Each test gets its own server, which tearDown stops.
 */
package com.cyrevo.extlibrary.activity;

import static com.cyrevo.extlibrary.activity.DietScreens.await;
import static com.cyrevo.extlibrary.activity.DietScreens.awaitToast;
import static com.cyrevo.extlibrary.activity.DietScreens.find;
import static com.cyrevo.extlibrary.activity.DietScreens.next;
import static com.cyrevo.extlibrary.activity.DietScreens.openDiet;
import static com.cyrevo.extlibrary.activity.DietScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.model.FoodListModel;
import com.cyrevo.extlibrary.remote.ImageCache;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.extlibrary.utils.AccessTokenKeeper;
import com.cyrevo.smartscale.ServerTestSupport;
import com.cyrevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/** Adding foods: categories → foods of a category (or search) → amount → pending foods → eat.do → the day reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddFoodTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own stub server.
     */
    private final ServerTestSupport support = new ServerTestSupport();
    private final StubServer server = support.server;

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void addTwoApplesThroughCategories() throws Exception {
        final Diet diet = openDiet();
        // An intake of 0.0 means the day has loaded with nothing eaten yet.
        await(() -> "0.0".equals(text(diet, R.id.have_intake_val)));
        diet.findViewById(R.id.add_food_layout).performClick();
        // next() asserts that the started intent targets AddDiet, then builds that screen.
        final AddDiet addDiet = next(diet, AddDiet.class);
        final View tiles = addDiet.findViewById(R.id.lwltypelayout);
        // The category tiles arrive from the server asynchronously, so the test waits for the
        // tile.
        await(() -> find(tiles, "蔬果") != null);
        // Once loaded, the category names are also stored through AccessTokenKeeper.
        assertTrue(AccessTokenKeeper.getFoodTypeKey(addDiet).contains("蔬果"));
        ((View) find(tiles, "蔬果").getParent()).performClick();

        final AddDietForType type = next(addDiet, AddDietForType.class);
        final ListView foods = (ListView) type.findViewById(R.id.livadddietfortype);
        // The category list first holds both 西兰花 and the 水果 entry. Tapping 水果 replaces the list,
        // so 西兰花 disappears and 香蕉 appears.
        await(() -> find(foods, "西兰花") != null && find(foods, "水果") != null);
        find(foods, "水果").performClick();
        await(() -> find(foods, "西兰花") == null && find(foods, "香蕉") != null);
        // Foods show their calories per 100 grams; 苹果 has 53.
        assertNotNull(find(foods, "53.0大卡/100克"));
        ((View) find(foods, "苹果").getParent().getParent()).performClick();

        FoodAddAdjust adjust = next(type, FoodAddAdjust.class);
        assertNotNull(find(adjust.findViewById(R.id.reladdtypelayout), "确定"));
        assertEquals("按克", text(adjust, 0));
        // the gram ruler reads the tick under its pointer (the middle of its window), up to the unit's 500 g
        HorizontalScrollView window = (HorizontalScrollView) adjust.findViewById(R.id.mScaleplateScrollView);
        View ruler = adjust.findViewById(R.id.mScaleplateView);
        Canvas canvas = new Canvas();
        ruler.draw(canvas);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a decimal comma does not stop the ruler
        try {
            // The tick's x within the window is startX + ruler.getLeft(). Subtracting half the
            // window width centres the tick under the pointer.
            window.scrollTo((int) shadowOf(canvas).getDrawnLine(65).startX + ruler.getLeft() - window.getWidth() / 2, 0);
        } finally {
            // The default locale is restored even if the scroll throws, so later tests are not run
            // under a German locale.
            Locale.setDefault(locale);
        }
        assertEquals("65.0克", text(adjust, R.id.txtexplain));
        // A scroll past the end is clamped to the last position, which is the 500 g maximum.
        window.scrollTo(ruler.getWidth(), 0);
        assertEquals("500.0克", text(adjust, R.id.txtexplain));
        assertEquals("共250.0大卡", text(adjust, R.id.txttotalcalorie)); // 0.5 kcal a gram
        // The view with id 1 switches to the per-piece unit. Two apples of 200 g at 53 kcal/100 g
        // give 2 × 200 × 0.53 = 212 kcal.
        adjust.findViewById(1).performClick();
        // One press of the add button brings the count to 2.0.
        adjust.findViewById(R.id.btnadd).performClick();
        assertEquals("2.0个", text(adjust, R.id.txtadjust));
        assertEquals("共212.0大卡", text(adjust, R.id.txttotalcalorie));
        // Confirming moves the food onto the pending list shown by AddDietMany.
        adjust.findViewById(R.id.btncountersign).performClick();

        final AddDietMany many = next(adjust, AddDietMany.class);
        assertEquals("2.0个 212.0大卡", text(many, R.id.txtfoodcount));
        many.findViewById(R.id.liltimelayout).performClick();
        // The time row opens a PopupWindow, and its confirm button keeps the offered time.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup, "确定").performClick();
        // The chosen time is shown as month, day, two-digit hour and two-digit minute.
        assertTrue(text(many, R.id.txttime), text(many, R.id.txttime).matches("\\d+月\\d+日 \\d\\d时\\d\\d分"));
        many.findViewById(R.id.btnsave).performClick();
        awaitToast("添加成功");
        // Saving finishes all three add screens, and Diet reloads with the 212 kcal.
        await(() -> many.isFinishing() && type.isFinishing() && addDiet.isFinishing() && "212.0".equals(text(diet, R.id.have_intake_val)));
        // A successful save empties the shared pending list.
        assertEquals(0, Resource.foodModelList.size());
        // 212 of the 2000 suggested is 10.6%, shown as 10%, so the percentage is truncated, not
        // rounded.
        assertEquals("10%", text(diet, R.id.fin_percent));

        // the categories come from the cache even with no server
        System.setProperty("smartscale.server", "http://127.0.0.1:1");
        // Nothing listens on port 1, so this AddDiet can get its tiles only from what the first
        // load stored.
        AddDiet offline = Robolectric.buildActivity(AddDiet.class).setup().get();
        assertNotNull(find(offline.findViewById(R.id.lwltypelayout), "饮品"));
    }

    @Test
    public void searchLoadMoreAndKeyword() throws Exception {
        AddDiet addDiet = Robolectric.buildActivity(AddDiet.class).setup().get();
        addDiet.findViewById(R.id.edtsearchfoods).performClick();
        final AddDietForSearch search = next(addDiet, AddDietForSearch.class);
        final ListView list = (ListView) search.findViewById(R.id.livadddietsearch);
        // The first page holds 10 foods, and the list adapter counts 2 more items besides them.
        await(() -> list.getAdapter().getCount() == 10 + 2);
        // Selecting the last item brings the load-more footer into view.
        list.setSelection(list.getCount() - 1);
        await(() -> list.findViewById(R.id.xlistview_footer_content) != null);
        ((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
        // Clicking the footer's parent loads the next page, bringing the total to 14 foods.
        await(() -> list.getAdapter().getCount() == 14 + 2);
        EditText keyword = (EditText) search.findViewById(R.id.edtsearchfoods);
        keyword.setText("香蕉");
        // The IME done action starts a keyword search, which replaces the list with the single
        // match.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> list.getAdapter().getCount() == 1 + 2 && find(list, "香蕉") != null);
    }

    @Test
    public void aLargeCachedTilePictureIsReadAtTheTileSize() throws Exception {
        // A 1200-pixel picture is stored under each of the four tile image URLs before AddDiet
        // opens, so the tiles read their icons from the cache.
        byte[] picture = png(1200);
        for (int i = 1; i <= 4; i++) {
            new ImageCache().saveImageToCache(server.baseUrl() + "/files/t" + i + ".png", picture);
        }
        AddDiet addDiet = Robolectric.buildActivity(AddDiet.class).setup().get();
        final View tiles = addDiet.findViewById(R.id.lwltypelayout);
        await(() -> find(tiles, "蔬果") != null);
        ImageView icon = (ImageView) ((View) find(tiles, "蔬果").getParent()).findViewById(R.id.type_icon);
        assertEquals(300, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth()); // every fourth pixel, not all 1200
    }

    @Test
    public void aCustomFoodShowsItsPhoto() throws Exception {
        // The pending list is static, so it is cleared to keep other tests' foods out.
        Resource.foodModelList.clear();
        FoodListModel salad = new FoodListModel();
        // Id -1 marks a food that carries its own base64 picture.
        salad.id = -1;
        salad.name = "自制沙拉";
        salad.selectedUnit = "1.0份 120.0大卡";
        salad.imageBase64 = Base64.encodeToString(png(16), Base64.DEFAULT);
        AddDietMany many = Robolectric.buildActivity(AddDietMany.class, new Intent().putExtra("food", salad)).setup().get();
        LinearLayout row = (LinearLayout) many.findViewById(R.id.liladddiet);
        // The row's first child shows that picture decoded at its 16-pixel size.
        assertEquals(16, ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        assertEquals("1.0份 120.0大卡", text(many, R.id.txtfoodcount));
    }

    /**
     * Encodes a blank square of the given side as a lossless PNG; only its size matters here.
     */
    private static byte[] png(int side) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
