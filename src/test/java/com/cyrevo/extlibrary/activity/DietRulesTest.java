package com.cyrevo.extlibrary.activity;

import static com.cyrevo.extlibrary.activity.DietScreens.awaitToast;
import static com.cyrevo.extlibrary.activity.DietScreens.openDiet;
import static com.cyrevo.extlibrary.activity.DietScreens.text;
import static org.junit.Assert.assertEquals;

import com.cyrevo.extlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DietRulesTest {
    @After
    public void tearDown() {
        System.clearProperty("smartscale.server");
    }

    /** No server answers: the list thread reports -10001, the day view says so, shows zero and can load again. */
    @Test
    public void networkFailureShowsMessage() throws Exception {
        System.setProperty("smartscale.server", "http://127.0.0.1:1");
        Diet diet = openDiet();
        awaitToast("网络连接失败,请检查网络后刷新！");
        assertEquals("0", text(diet, R.id.have_intake_val));
        assertEquals("0%", text(diet, R.id.fin_percent));
    }
}
