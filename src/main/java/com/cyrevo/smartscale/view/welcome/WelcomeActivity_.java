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

import org.b.a.b.b_2;
import org.b.a.b.c_2;

public final class WelcomeActivity_ extends LaunchActivity implements org.b.a.b.a_2, b_2 {
   private final c_2 hookHelper = new c_2();
   public static WelcomeIntentBuilder intent(Context context) {
      return new WelcomeIntentBuilder(context);
   }

   @Override
   public final void a(org.b.a.b.a_2 finder) {
      // Both views must be found before initPages, which dereferences them.
      tabLayout = (SmartTabLayout) finder.findViewById(R.id.stl);
      pager = (ViewPager) finder.findViewById(R.id.vp_ls);
      initPages();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // The helper is installed only around super.onCreate, and the previous one is restored
      // afterwards.
      c_2 previousNotifier = c_2.a(hookHelper);
      c_2.a((b_2) this);
      super.onCreate(bundle);
      c_2.a(previousNotifier);
      setContentView(R.layout.hs_launch_screen_activity);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first back press counts. Repeats are ignored and super still receives the event.
      if(org.b.a.a_2.a()<5&&keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Each overload hands this activity to hookHelper only after super has set the content.
      hookHelper.a((org.b.a.b.a_2) this);
   }

   @Override
   public final void setContentView(View view) {
      super.setContentView(view);
      hookHelper.a((org.b.a.b.a_2) this);
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      hookHelper.a((org.b.a.b.a_2) this);
   }

   public static final class WelcomeIntentBuilder extends org.b.a.a.a_2<WelcomeIntentBuilder> {
      private Fragment fragment;
      private android.support.v4.app.Fragment supportFragment;

      public WelcomeIntentBuilder(Context context) {
         super(context, WelcomeActivity_.class);
      }

      @Override
      public final void a(int requestCode) {
         // Result routing order: support fragment, platform fragment, Activity, then a plain start
         // without a result.
         if(supportFragment != null) {
            supportFragment.startActivityForResult(c, requestCode);
         } else if(fragment != null) {
            fragment.startActivityForResult(c, requestCode, a);
         } else if(b instanceof Activity) {
            Activity activity = (Activity)b;
            ActivityCompat.startActivityForResult(activity, c, requestCode, a);
         } else {
            b.startActivity(c, a);
         }
      }
   }
}
