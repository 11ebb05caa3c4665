package com.cyrevo.smartscale.view.ups;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.b.a.b.b_2;
import org.b.a.b.c_2;

public final class UpsActivity_ extends UpsBaseActivity implements org.b.a.b.a_2, b_2 {
   private final c_2 hookHelper = new c_2();
   public static UpsIntentBuilder intent(Context context) {
      return new UpsIntentBuilder(context);
   }

   @Override
   public final void a(org.b.a.b.a_2 finder) {
      titleView = (TextView) finder.findViewById(R.id.tv_top_bar_title);
      rightIconView = (ImageView) finder.findViewById(R.id.iv_top_right);
      // The close arrow may be absent from the layout, hence the null check.
      View view = finder.findViewById(R.id.iv_top_left);
      if(view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               UpsActivity_.this.finish();
            }
         });

      }
      // Runs last because it dereferences both fields found above.
      initTitleBar();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // The helper is installed only around super.onCreate and the previous one is restored right
      // after, so the swap never outlives that call.
      c_2 previousNotifier = c_2.a(hookHelper);
      c_2.a((b_2) this);
      super.onCreate(bundle);
      c_2.a(previousNotifier);
      // The content is set after the restore. The overrides below then hand this activity to
      // hookHelper.
      setContentView(R.layout.hs_ups_activity);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Acts only on the first press of key 4, the same value as KeyEvent.KEYCODE_BACK. Repeats
      // are ignored, and the event still goes to super.
      if(org.b.a.a_2.a()<5&&keyCode == 4 && event.getRepeatCount() == 0) {
         onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // All three overloads hand off after super has set the content, so no way of setting content
      // skips it.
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

   public static final class UpsIntentBuilder extends org.b.a.a.a_2<UpsIntentBuilder> {
      private Fragment fragment;
      private android.support.v4.app.Fragment supportFragment;

      public UpsIntentBuilder(Context context) {
         super(context, UpsActivity_.class);
      }

      @Override
      public final void a(int requestCode) {
         // The order decides who receives the result: support fragment, then platform fragment,
         // then an Activity. Otherwise it does a plain start that ignores requestCode.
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
