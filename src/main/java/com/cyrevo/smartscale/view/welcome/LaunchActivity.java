/*
 * Runs a three-page launch tour. initPages inflates the pages into a ViewPager with tab indicators
 * and starts a timer that steps forward after 3 seconds. Page changes feed pageSelectSubject,
 * which restarts the timer, so auto-advance continues until the last page. The button on the last
 * page checks for a stored account and reports the result through onLaunchFinished, which either
 * just closes the tour or opens login first.
 */
package com.cyrevo.smartscale.view.welcome;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.login.LoginActivity_;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class LaunchActivity extends BaseActivity implements LaunchCallback {
    /**
     * Must match the three pages built in initPages, which fills indices 0 to 2 directly.
     */
    int pageCount = 3;
    protected SmartTabLayout tabLayout;
    protected ViewPager pager;
    LaunchConfig launchConfig;
    PublishSubject<String> pageSelectSubject;

    private Subscription timerSubscription;

    /**
     * pager and tabLayout must be assigned before this runs, because it reads both straight away.
     */
    protected final void initPages() {
        launchConfig = new LaunchConfig(this, this);
        final View[] views = new View[pageCount];
        views[0] = getLayoutInflater().inflate(R.layout.hs_launch_screen_page_1, pager, false);
        WidgetUtils.adjustViews(views[0]);
        views[1] = getLayoutInflater().inflate(R.layout.hs_launch_screen_page_2, pager, false);
        WidgetUtils.adjustViews(views[1]);
        views[2] = getLayoutInflater().inflate(R.layout.hs_launch_screen_page_3, pager, false);
        WidgetUtils.adjustViews(views[2]);
        views[2].findViewById(R.id.btn_experience).setOnClickListener(v -> {
            Account account = AccountManager.getInstance().getAccount(launchConfig.context);
            // An existing account gives true, so the tour just closes. No account leads to login.
            launchConfig.callback.onLaunchFinished(account != null);
        });
        pager.setAdapter(new PageAdapter(views));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting the last page emits nothing, so the timer is not repeated there and
                // auto-advance stops.
                if (position == pageCount - 1) {
                    return;
                }
                pageSelectSubject.onNext("");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setViewPager(pager);
        // Created before the timer chain is subscribed, because repeatWhen reads this field when
        // the subscription starts.
        pageSelectSubject = PublishSubject.create();
        // Advance to the next page after 3 seconds; the timer restarts whenever a page other than the last is selected
        timerSubscription = Observable.timer(3L, TimeUnit.SECONDS)
                .map(v -> v.intValue())
                .repeatWhen(n -> pageSelectSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        p -> {
                            // Trace from page 0: after 3 seconds this moves to page 1,
                            // onPageSelected emits and the timer runs again. After 3 more seconds
                            // it moves to page 2, the last page, where no emit follows.
                            int nextPage = pager.getCurrentItem() + 1;
                            if (nextPage < pageCount) {
                                pager.setCurrentItem(nextPage, true);
                            }
                        }
                );
    }

    @Override
    public final void onLaunchFinished(boolean toMain) {
        if (toMain) {
            finish();
        } else {
            // A request code of -1 starts login without expecting a result back.
            LoginActivity_.intentBuilder(this).startForResult(-1);
            finish();
        }
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it cannot move the pager after the activity is destroyed.
        timerSubscription.unsubscribe();
    }

    /**
     * Serves the prebuilt page views. Each view is its own page key, matched by identity in
     * isViewFromObject.
     */
    private final class PageAdapter extends PagerAdapter {
        private View[] views;

        PageAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return views.length;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views[position]);
        }
    }
}
