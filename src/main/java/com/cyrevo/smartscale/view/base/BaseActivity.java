/*
 * Base class for the app's activities. onCreate makes the system bars translucent on KitKat and
 * later. It schedules a one-time view adjustment before the first draw and registers the activity
 * with ActivitiesManager; onDestroy unregisters it. Back key presses go first to the subclass's
 * onBackKeyPressed, and onPause and onResume report to the analytics agent.
 */
package com.cyrevo.smartscale.view.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.cyrevo.android.widget.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 一般来说Activity需要做的事情:
 * 处理back keyEvent,这个在某些场景下是可以通过覆盖onBackKeyPressed返回true来终端,从而确保activity不会被finish.
 * 还有支持系统状态栏颜色自定义
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat is the first with translucent system bar flags; with them set, content is drawn
        // under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        final View decorView = getWindow().getDecorView();
        // The listener removes itself on first use, so adjustViews runs once on the laid-out decor
        // view; returning true lets that frame draw.
        decorView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);

                        WidgetUtils.adjustViews(decorView);
                        return true;
                    }

                }
        );
        // Paired with the removal in onDestroy; an activity created here stays listed until it is
        // destroyed.
        ActivitiesManager.getInstance().activities.add(this);
        Log.i("ActivitiesManager", String.format("onCreate:%s", this.getClass().getSimpleName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitiesManager.getInstance().activities.remove(this);
        Log.i("ActivitiesManager", String.format("onDestroy:%s", this.getClass().getSimpleName()));
    }
    /**
     * 子类需要捕获back键的话,则覆盖这个函数,处理完后最好返回true.这样的话不会执行默认处理
     * 也就是系统的popup back stack并结束当前Activity
     */
    protected abstract boolean onBackKeyPressed();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Short-circuits: when the subclass returns true, the default handling never runs, so
            // the activity is not finished by this key.
            return onBackKeyPressed() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 统一MobclickAgent.onPause(this);
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Each pause and resume is reported to the analytics agent after the framework call.
        MobclickAgent.onPause(this);
    }
    /**
     * 统一MobclickAgent.onResume(this);
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
