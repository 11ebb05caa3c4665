/*
 * Shows the user protocol and service screen: it binds the title bar views from the layout and
 * lets callers start the screen through a builder. onCreate makes hookHelper the current notifier
 * while super.onCreate runs, so this activity registers with hookHelper, then loads the layout.
 * Each setContentView call makes hookHelper call onViewChanged, which looks up the views, sets the
 * left icon to close the screen and calls initTitleBar.
 */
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class UpsActivity_ extends UpsBaseActivity implements HasViews, OnViewChangedListener {
   /**
    * Exposes the activity's view lookup through HasViews, so onViewChanged can take this activity
    * as its finder.
    */
   @Override
   public View findViewById(int id) {
      return super.findViewById(id);
   }

   private final OnViewChangedNotifier hookHelper = new OnViewChangedNotifier();
   public static UpsIntentBuilder intent(Context context) {
      return new UpsIntentBuilder(context);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      titleView = (TextView) finder.findViewById(R.id.tv_top_bar_title);
      rightIconView = (ImageView) finder.findViewById(R.id.iv_top_right);
      View view = finder.findViewById(R.id.iv_top_left);
      // The left icon is optional: if the layout has no iv_top_left, no close handler is set.
      if(view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               UpsActivity_.this.finish();
            }
         });

      }
      // Runs only after both fields are assigned, because initTitleBar uses titleView and
      // rightIconView.
      initTitleBar();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(hookHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(bundle);
      // Puts the earlier notifier back once super.onCreate is done; hookHelper keeps this
      // activity's registration for the setContentView call that follows.
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      setContentView(R.layout.hs_ups_activity);
   }

   /**
    * The back-key handling applies only when SdkVersionHelper reports an SDK level below 5.
    */
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Acts only on the first press of the back key. Repeats are ignored, and the event still
      // goes to super.
      if(SdkVersionHelper.getSdkInt()<5&&keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * Every setContentView overload notifies hookHelper, so replacing the content looks up the
    * views again and reruns initTitleBar.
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

   public static final class UpsIntentBuilder extends ActivityIntentBuilder<UpsIntentBuilder> {
      private Fragment fragment;
      private android.support.v4.app.Fragment supportFragment;

      public UpsIntentBuilder(Context context) {
         super(context, UpsActivity_.class);
      }

      /**
       * Picks the launcher in this order: support fragment, platform fragment, activity context. A
       * context that is not an activity starts the screen with no result.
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
