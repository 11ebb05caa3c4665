/*
 * Hosts the main screen: a two-page pager of weight info and health advice with tabs, a drag-open
 * menu grid, account and member avatars, a back-key exit stream and a share board. A subclass
 * binds the view fields and then calls initialize. initialize wires the pager, tabs, menu and
 * presenter, starts the exit subscription and requests the common config. onResume compares the
 * current member with presenter.member and, on a change, refreshes both avatar areas and returns
 * the pager to page 0. Back presses feed refreshSubject until onDestroy unsubscribes.
 */
package com.cyrevo.smartscale.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevo.android.widget.view.MenuDragContentRelativeLayout;
import com.cyrevo.android.widget.view.MenuDragLayout;
import com.cyrevo.android.widget.view.WeightInfoViewPager;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.cyrevo.smartscale.view.main.advise.HealthAdviseFragment;
import com.cyrevo.smartscale.view.main.weightinfo.WeightInfoPageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class MainActivityBase
    extends BaseActivity
    implements MainView, MainViewContract.DragHost, MainViewContract.DragContainerProvider, MainViewContract.DrawerCallback, MainViewContract.DragListener, MainViewContract.Tag
{

    /**
     * Built in initialize; picking a platform on its board shares shareImage through a fresh
     * ShareAction.
     */
    public ShareAction shareAction;

    protected GridView gridView;
    protected ImageView menuButton;
    protected MenuDragLayout menLayout;
    protected SmartTabLayout tabLayout;
    protected WeightInfoViewPager weightInfoPager;
    protected MenuDragContentRelativeLayout contentLayout;
    protected SimpleDraweeView mainFaceLogo;
    protected SimpleDraweeView memberFaceLogo;
    protected TextView nicknameView;

    /**
     * Created in initialize; the menu listeners, onResume and the buy click in the subclass all
     * read it.
     */
    MainPresenter presenter;
    private MainPagerAdapter pagerAdapter;

    /**
     * Gets one empty-string item per back press; the exit stream pairs these items with the
     * numbers 1 and 2.
     */
    private PublishSubject<String> refreshSubject;
    /**
     * Holds the exit stream so onDestroy can stop it.
     */
    private Subscription subscription;
    private UMShareListener shareListener;
    /**
     * Read only when a share platform is clicked, so it must hold the picture by then.
     */
    public Bitmap shareImage;

    private static MenuItem menuItem(int iconRes, int titleRes, View.OnClickListener clickListener) {
        MenuItem item = new MenuItem();
        item.iconRes = iconRes;
        item.titleRes = titleRes;
        item.clickListener = clickListener;
        return item;
    }

    /**
     * Every view field is dereferenced directly here, so they all must be bound before the call.
     */
    protected final void initialize() {
        // Pager
        Fragment[] fragments = new Fragment[]{
                WeightInfoPageFragment.createBuilder().build(),
                HealthAdviseFragment.builder().build() };
        // The two fragment instances are created once and kept in the array that the adapter hands
        // back from getItem.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                fragments);

        weightInfoPager.setAdapter(pagerAdapter);
        // The tab provider is set before setViewPager, which builds the tabs from the pager's
        // adapter.
        tabLayout.setCustomTabView(new TabViewCreator(this));
        tabLayout.setViewPager(weightInfoPager);

        // Drawer
        MenuDragLayout.MenuDragListener menuDragListener = new MenuDragLayout.MenuDragListener() {
        };
        menLayout.setDragListener(menuDragListener);

        // The activity acts as both the Context and the MainView of the presenter.
        presenter = new MainPresenter(this, this);


        // Menu
        List<MenuItem> list = new ArrayList<MenuItem>();
        MenuItem dietItem = menuItem(R.drawable.hs_menu_food_big, R.string.hs_main_menu_diet, DietClickListener.create(this));
        MenuItem sportItem = menuItem(R.drawable.hs_menu_sport, R.string.hs_main_menu_sport, SportClickListener.create(this));
        MenuItem historyItem = menuItem(R.drawable.hs_menu_history, R.string.hs_main_menu_history, HistoryClickListener.create(this));
        MenuItem productItem = menuItem(R.drawable.hs_menu_buy_big, R.string.hs_main_menu_product, ProductClickListener.create(this));
        MenuItem aboutItem = menuItem(R.drawable.hs_menu_about, R.string.hs_main_menu_about, AboutClickListener.create(this));
        MenuItem alarmItem = menuItem(R.drawable.hs_menu_about, R.string.hs_main_menu_alarm, AlarmClickListener.create(this));
        // The grid shows items in list order: sport, diet, product, history, alarm, about, which
        // differs from the creation order above.
        list.add(sportItem);
        list.add(dietItem);
        list.add(productItem);
        list.add(historyItem);
        list.add(alarmItem);
        list.add(aboutItem);
        MenuAdapter adapter = new MenuAdapter(this, list);
        gridView.setAdapter(adapter);

        //Exit
        refreshSubject = PublishSubject.create();
        PublishSubject<String> retrySubject = PublishSubject.create();
        PublishSubject<Integer> exitSubject = PublishSubject.create();
        // Trace: the first back press zips "" with 1, so ExitOrRetryAction shows the hint and
        // sends 0 to exitSubject. That 0 reaches the action 2000 ms later on RxJava's computation
        // scheduler, because delay has no scheduler given, and the action fires retrySubject for
        // repeatWhen. A second press before the range is used up zips with 2 and finishes the
        // activity. Errors only print a stack trace.
        subscription = Observable.range(1, 2).zipWith(refreshSubject, IntegerZipFunc.getInstance())
                .mergeWith(exitSubject.delay(2000, TimeUnit.MILLISECONDS))
                .repeatWhen(SubjectToObservableFunc.create(retrySubject))
                .subscribe(ExitOrRetryAction.create(this, retrySubject, exitSubject), StackTraceAction.getInstance());

        // Starts the common config request; the result goes to ConfigAction together with this
        // presenter.
        presenter.getConfig();
        shareListener = new ShareResultListener(this);


        // The board offers three platforms: WeChat chat, WeChat moments and Sina.
        shareAction = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // shareImage is read at click time, not when the board is built.
                                UMImage image = new UMImage(MainActivityBase.this, shareImage);//bitmap文件
 image.compressStyle = UMImage.CompressStyle.QUALITY;
                                // A new ShareAction is built per click, and every result is routed
                                // to shareListener.
                                new ShareAction(MainActivityBase.this).withMedia(image).setPlatform(share_media)
                                        .setCallback(shareListener).share();
                            }
                        });

    }


    @Override
    public final void setOpen(boolean open) {
        // Switches whether the side menu can be dragged open; pager flipping is controlled
        // separately by setDragEnabled.
        menLayout.setDragEnable(open);
    }

    @Override
    public final void setMemberFaceLogo(String faceLogo) {
        Uri uri = Uri.parse(faceLogo);
        memberFaceLogo.setImageURI(uri);
    }

    @Override
    public final void setAccountCard(String faceLogo, String nickname) {
        // The account card shows the avatar and the nickname together.
        Uri uri = Uri.parse(faceLogo);
        mainFaceLogo.setImageURI(uri);
        nicknameView.setText(nickname);
    }

    @Override
    public final void openUrl(String buyUrl) {
        // Hands the URL to any activity that handles ACTION_VIEW; if none exists, startActivity
        // throws ActivityNotFoundException.
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(Uri.parse(buyUrl));
        startActivity(it);
    }

    @Override
    public final void setDragEnabled(boolean enabled) {
        weightInfoPager.setFlippingEnable(enabled);
    }

    @Override
    public void addDragIgnoredView(View view) {
        // The contains checks keep each view listed at most once in each of the two exclusion
        // lists, so repeated calls are harmless.
        if (!menLayout.dragExcludedViews.contains(view)) {
            menLayout.dragExcludedViews.add(view);
        }
        if (!weightInfoPager.excludedViews.contains(view)) {
            weightInfoPager.excludedViews.add(view);
        }
    }

    @Override
    protected final boolean onBackKeyPressed() {
        Log.i("MainActivity", String.format("-----------------"));
        // Each press pushes one item into the exit stream, which decides between showing the hint
        // and finishing; returning true reports the key as handled.
        refreshSubject.onNext("");
        return true;
    }

    protected final void toggleMenu() {
        // Only opens the menu; nothing here closes it.
        menLayout.open();
    }

    @Override
    public final ViewGroup getDragContainer() {
        return contentLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that share flows it started can complete their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the exit stream, so a delayed 0 still pending after destroy does not reach
        // ExitOrRetryAction.
        subscription.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Member member = AccountManager.getInstance().getMember(presenter.context);
        boolean memberChanged;
        // presenter.member starts null, so the first resume counts as a change as long as
        // getMember returns non-null.
        if (!member.equals(presenter.member)) {
            presenter.member = member;
            memberChanged = true;
        } else {
            memberChanged = false;
        }
        if (memberChanged) {
            presenter.view.setMemberFaceLogo(presenter.member.getFace_logo());
            AccountManager accountManager = AccountManager.getInstance();
            Context context = presenter.context;
            // The account's own member is loaded once and cached
            if (accountManager.ownerMember == null) {
                accountManager.ownerMember = MemberDao.getInstance(context).getMainMember();
            }
            Member accountMember = accountManager.ownerMember;
            // The account card shows the account's main member, not the member selected in the
            // avatar area above.
            presenter.view.setAccountCard(accountMember.getFace_logo(), accountMember.getNickname());
            // After a member switch the pager returns to the weight page.
            if (weightInfoPager.getCurrentItem() != 0) {
                weightInfoPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Inflates hs_main_title_tab for each tab, fills its title from the adapter and trims outer
     * padding. With two pages, tab 0 loses its left padding and tab 1 loses its right padding.
     * With a single page, only the position 0 branch runs.
     */
    private static final class TabViewCreator implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        private final int tabLayoutRes;
        private final int titleViewId;

        private TabViewCreator(Context context) {
            inflater = LayoutInflater.from(context);
            tabLayoutRes = R.layout.hs_main_title_tab;
            titleViewId = R.id.tv_tab_title;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            TextView tabTitle = null;
            View tabView = null;
            if(tabLayoutRes != -1) {
                tabView = this.inflater.inflate(this.tabLayoutRes, container, false);
            }

            if(this.titleViewId != -1 && tabView != null) {
                tabTitle = (TextView)tabView.findViewById(this.titleViewId);
            }

            // Falls back to the root view when it is itself a TextView and no child title was
            // found.
            if(tabTitle == null && TextView.class.isInstance(tabView)) {
                tabTitle = (TextView)tabView;
            }

            if(tabTitle != null) {
                tabTitle.setText(adapter.getPageTitle(position));
            }

            if (tabTitle != null){
                // Padding is read from the tab root but applied to the title view.
                int left = tabView.getPaddingLeft();
                int top = tabView.getPaddingTop();
                int right = tabView.getPaddingRight();
                int bottom = tabView.getPaddingBottom();
                if (position == 0) {
                    tabTitle.setPadding(0, top, right, bottom);
                } else if (position == adapter.getCount() - 1) {
                    tabTitle.setPadding(left, top, 0, bottom);
                }
            }
            return tabView;
        }
    }

    /**
     * Inner class, so getPageTitle can use the activity's resources. FragmentStatePagerAdapter may
     * drop and request pages again, and getItem then returns the same stored instances.
     */
    private final class MainPagerAdapter extends FragmentStatePagerAdapter {

        private Fragment[] fragments;

        public MainPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final int getCount() {
            return fragments.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getResources().getString(R.string.hs_main_tab_title_scale);
            } else if (position == 1) {
                return getResources().getString(R.string.hs_main_tab_title_advise);
            }
            // Positions beyond 1 get an empty title.
            return "";
        }
    }


    /**
     * Holds the activity weakly, so a pending share callback does not keep it alive; once the
     * activity is gone, results produce no toast.
     */
    private static final class ShareResultListener implements UMShareListener {
        private WeakReference<MainActivityBase> activityRef;

        private ShareResultListener(MainActivityBase activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public final void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public final void onResult(SHARE_MEDIA platform) {
            MainActivityBase activity = activityRef.get();
            // Shows the success message.
            if (activity != null) Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onError(SHARE_MEDIA platform, Throwable t) {
            MainActivityBase activity = activityRef.get();
            // The failure toast appends the throwable's message.
            if (activity != null) Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onCancel(SHARE_MEDIA platform) {
            MainActivityBase activity = activityRef.get();
            // Shows the cancel message.
            if (activity != null) Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
        }
    }
}
