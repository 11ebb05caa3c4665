/*
 * Launch tour screen built on LaunchActivity: it loads the launch layout, binds the tab strip and
 * pager from it and then builds the pages. onCreate makes hookHelper the current notifier while
 * super.onCreate runs, so this activity registers with it. It then restores the earlier notifier
 * and sets the layout, which makes hookHelper call onViewChanged. The nested builder starts this
 * screen from a context or fragment.
 */
package com.cyrevo.smartscale.view.welcome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevo.smartscale.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class WelcomeActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener {
   @Override
   public View findViewById(int id) {
      return super.findViewById(id);
   }

   private final OnViewChangedNotifier hookHelper = new OnViewChangedNotifier();
   public static WelcomeIntentBuilder intent(Context context) {
      return new WelcomeIntentBuilder(context);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      tabLayout = (SmartTabLayout) finder.findViewById(R.id.stl);
      pager = (ViewPager) finder.findViewById(R.id.vp_ls);
      // initPages uses both views at once, so the layout must contain stl and vp_ls.
      initPages();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(hookHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Comes after the notifier is restored. This call triggers onViewChanged and, through it,
      // the page setup.
      setContentView(R.layout.hs_launch_screen_activity);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Calls onBackPressed itself only on SDK levels below 5 and only for a first, non-repeated
      // back press. The event still reaches super.
      if(SdkVersionHelper.getSdkInt()<5&&keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * Each overload notifies hookHelper, so each call looks up the views again and reruns
    * initPages.
    */
   @Override
   public final void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      hookHelper.notifyViewChanged(this);
   }

   @Override
   public final void setContentView(View view) {
      super.setContentView(view);
      hookHelper.notifyViewChanged(this);
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      hookHelper.notifyViewChanged(this);
   }

   public static final class WelcomeIntentBuilder extends ActivityIntentBuilder<WelcomeIntentBuilder> {
      private Fragment fragment;
      private android.support.v4.app.Fragment supportFragment;

      public WelcomeIntentBuilder(Context context) {
         super(context, WelcomeActivity_.class);
      }

      /**
       * Tries a support fragment, then a platform fragment, then an activity context. Any other
       * context starts the screen without a result.
       */
      @Override
      public final void startForResult(int requestCode) {
         if(supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
         } else if(fragment != null) {
            fragment.startActivityForResult(intent, requestCode, lastOptions);
         } else if(context instanceof Activity) {
            Activity activity = (Activity)context;
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
         } else {
            context.startActivity(intent, lastOptions);
         }
      }
   }
}
