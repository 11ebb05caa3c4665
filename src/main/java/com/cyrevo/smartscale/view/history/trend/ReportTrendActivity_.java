/*
 * Concrete trend screen that binds the base activity's views and click handlers. onCreate installs
 * this instance's OnViewChangedNotifier, and each setContentView variant then fires it, so
 * onViewChanged runs once the layout exists. onViewChanged looks up every view field, attaches the
 * navigation listeners and calls init to load the current week. IntentBuilder starts the screen
 * from a support fragment, a framework fragment, an activity or any other context, in that order
 * of preference.
 */
package com.cyrevo.smartscale.view.history.trend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTrendActivity_ extends ReportTrendBaseActivity
		implements
			HasViews,
			OnViewChangedListener {
	/**
	 * Delegates to the activity so the HasViews lookups in onViewChanged search this window's
	 * content.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}


	/**
	 * Per-instance notifier that collects the listeners registered during onCreate and is fired by
	 * every setContentView override.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap wraps super.onCreate so any listener registered there, including this
		// one, attaches to this instance's notifier; the previous one is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(this.onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Must come after the registration above: setContentView fires notifyViewChanged, which is
		// what runs onViewChanged and init.
		setContentView(R.layout.hs_body_trend);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById returns null for ids absent from the layout; the listener blocks below skip
		// such views.
		monthFatValue = ((TextView) hasViews.findViewById(R.id.month_fat_up));
		weekNextButton = ((ImageView) hasViews
				.findViewById(R.id.week_trend_next));
		weekRangeText = ((TextView) hasViews.findViewById(R.id.week));
		monthWeightValue = ((TextView) hasViews.findViewById(R.id.month_weight_up));
		monthRangeText = ((TextView) hasViews.findViewById(R.id.month));
		weekFatValue = ((TextView) hasViews.findViewById(R.id.week_fat_up));
		monthCount = ((TextView) hasViews.findViewById(R.id.month_count));
		monthLayout = ((LinearLayout) hasViews.findViewById(R.id.month_layout));
		monthChartContainer = ((LinearLayout) hasViews
				.findViewById(R.id.month_achart_view));
		backButton = ((ImageView) hasViews.findViewById(R.id.iv_top_left));
		weekLayout = ((LinearLayout) hasViews.findViewById(R.id.week_layout));
		monthPrevButton = ((ImageView) hasViews
				.findViewById(R.id.month_trend_last));
		weekFatLabel = ((TextView) hasViews.findViewById(R.id.week_fat_text));
		weekWeightValue = ((TextView) hasViews.findViewById(R.id.week_weight_up));
		monthNextButton = ((ImageView) hasViews
				.findViewById(R.id.month_trend_next));
		weekWeightLabel = ((TextView) hasViews
				.findViewById(R.id.week_weight_text));
		weekCount = ((TextView) hasViews.findViewById(R.id.week_count));
		weekText = ((TextView) hasViews.findViewById(R.id.week_text));
		monthWeightLabel = ((TextView) hasViews
				.findViewById(R.id.month_weight_text));
		weekMonthLayout = ((LinearLayout) hasViews
				.findViewById(R.id.week_month_layout));
		monthFatLabel = ((TextView) hasViews.findViewById(R.id.month_fat_text));
		monthText = ((TextView) hasViews.findViewById(R.id.month_text));
		weekPrevButton = ((ImageView) hasViews
				.findViewById(R.id.week_trend_last));
		weekChartContainer = ((LinearLayout) hasViews
				.findViewById(R.id.achart_view));

		if (monthText != null) {
			monthText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					showMonthView();
				}
			});
		}

		if (weekText != null) {
			weekText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					showWeekView();
				}
			});
		}

		if (monthNextButton != null) {
			monthNextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					nextMonth();
				}
			});
		}

		if (monthPrevButton != null) {
			monthPrevButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					previousMonth();
				}
			});
		}

		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}

		if (weekPrevButton != null) {
			weekPrevButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					previousWeek();
				}
			});
		}

		if (weekNextButton != null) {
			weekNextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					nextWeek();
				}
			});
		}

		// Called last, once every field is bound, since loadWeek writes weekRangeText straight
		// away.
		init();
	}

	public static class IntentBuilder
			extends
				ActivityIntentBuilder<IntentBuilder> {

		/**
		 * Both stay null in this builder, so startForResult reaches the Activity branch or plain
		 * startActivity depending on the context.
		 */
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, ReportTrendActivity_.class);
		}

		/**
		 * Falls back through the possible starters; only the last branch uses startActivity, which
		 * delivers no result, so requestCode is ignored there.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent,
						requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5 a first, non-repeated back key press is routed to onBackPressed by
		// hand; the event is then always passed to super.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
