/*
 * Hosts the body, sport and food advice pages in a pager, with a header that shows the current
 * page's headline value, unit and info line and makes only that page's icon visible. Each page
 * reports its data back through the HealthAdviseView update methods, which cache header strings in
 * fields and redraw through updateViews. setupPages must run after the pager and header views are
 * bound. The show*Tab methods switch pages without animation and redraw the header, and refresh
 * passes on only to the page in view.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.android.base.RefreshableFragment;
import com.cyrevo.android.widget.view.ViewPagerNoFlipping;
import com.cyrevo.smartscale.R;

import java.util.ArrayList;
import java.util.List;

public class HealthAdviseBaseFragment extends RefreshableFragment implements HealthAdviseView {
    protected Button improveButton;

    protected Button sportButton;

    protected Button foodButton;

    protected ViewPagerNoFlipping pager;

    protected TextView valueView;

    protected TextView unitView;

    protected TextView infoView;

    protected ImageView improveIcon;

    protected ImageView sportIcon;

    protected ImageView foodIcon;

    /**
     * Pages in pager order, so list index i is pager position i; updateViews and refresh both rely
     * on that. The capacity of 3 matches the pages setupPages adds.
     */
    private List<BaseFragment> fragments;

    /**
     * Cached header values, one set per page, starting as dash placeholders until a page reports
     * data.
     */
    private String foodValue;

    private String sportValue;

    private String sportInfo;

    private String bodyValue;

    public HealthAdviseBaseFragment() {
        this.bodyValue = "-";
        this.sportValue = "-";
        this.sportInfo = "--";
        this.foodValue = "-";
        this.fragments = new ArrayList<BaseFragment>(3);
    }

    /**
     * Rebuilds the header from the cached fields for whichever page is current; it touches the
     * header views, so they must be bound first.
     */
    private void updateViews() {
        CharSequence value;
        CharSequence unit;
        CharSequence info;
        // Cases must follow the order in which setupPages adds the fragments. Only the current
        // tab's icon shows and the others keep their space.
        switch (this.pager.getCurrentItem()) {
            case 0:
                value   = this.bodyValue;
                unit    = this.getResources().getString(R.string.hs_main_healthadvise_p1_unit);
                info    = this.getResources().getString(R.string.hs_main_healthadvise_p1_info);
                this.improveIcon.setVisibility(View.VISIBLE);
                this.sportIcon.setVisibility(View.INVISIBLE);
                this.foodIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                value   = this.sportValue;
                unit    = this.getResources().getString(R.string.hs_main_healthadvise_p2_unit);
                info    = this.sportInfo;
                this.improveIcon.setVisibility(View.INVISIBLE);
                this.sportIcon.setVisibility(View.VISIBLE);
                this.foodIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                value   = this.foodValue;
                unit    = this.getResources().getString(R.string.hs_main_healthadvise_p3_unit);
                info    = this.getResources().getString(R.string.hs_main_healthadvise_p3_info);
                this.improveIcon.setVisibility(View.INVISIBLE);
                this.sportIcon.setVisibility(View.INVISIBLE);
                this.foodIcon.setVisibility(View.VISIBLE);
                break;
            // A position outside 0 to 2 shows a dash with empty unit and info and leaves the icons
            // as they were.
            default:
                value = "-";
                info = unit = "";
                break;
        }
        this.valueView.setText(value);
        this.unitView.setText(unit);
        this.infoView.setText(info);
    }

    @Override
    public final String getFragmentTag() {
        return "HealthAdviseFragment";
    }

    @Override
	public final void updateFoodAdvise(FoodAdviseData foodAdviseData) {
		// Null data shows the default placeholder string; otherwise String.valueOf turns the food
		// value into the header text.
		if(foodAdviseData != null){
			this.foodValue = String.valueOf(foodAdviseData.food);
		} else {
			this.foodValue = this.getString(R.string.hs_value_default_1);
		}
		this.updateViews();
	}
	@Override
	public final void updateBodyAdvise(HealthAdviseData healthAdviseData) {
		if(healthAdviseData != null){
			// The body page's headline is its score, with the unit and info line taken from fixed
			// resources.
			this.bodyValue = String.valueOf(healthAdviseData.score);
		} else {
			this.bodyValue = this.getString(R.string.hs_value_default_1);
		}
		this.updateViews();
	}
	@Override
	public final void updateSportAdvise(SportAdviseData sportAdviseData) {
		// Sport is the only page whose info line comes from data: minutes go to the value and
		// sport type to the info, and on null both fall back to two different default strings.
		if(sportAdviseData != null){
			this.sportValue = sportAdviseData.sportMinute;
			this.sportInfo = sportAdviseData.sportType;
		} else {
			this.sportValue = this.getString(R.string.hs_value_default_1);
			this.sportInfo = this.getString(R.string.hs_value_default_2);
		}
		this.updateViews();
	}

	@Override
	protected final boolean isRefreshable() {
		return true;
	}

	@Override
    public final void refresh() {
        // Only the page currently shown is refreshed
		super.refresh();
        // Needs setupPages to have filled the list; with an empty list, get throws
        // IndexOutOfBoundsException.
        BaseFragment currFragment = fragments.get(pager.getCurrentItem());
        currFragment.refresh();
    }

    protected final void setupPages() {
        BodyPageFragment.BodyPageFragmentBuilder healthBuilder = new BodyPageFragment.BodyPageFragmentBuilder();
        BodyPageFragment healthFragment = new BodyPageFragment();
        healthFragment.setArguments(healthBuilder.args());
        // Each page gets this fragment as its HealthAdviseView so it can push its header data back
        // here.
        healthFragment.setHealthAdviseView(this);

        SportAdviseFragment.SportAdviseFragmentBuilder sportBuilder = new SportAdviseFragment.SportAdviseFragmentBuilder();
        SportAdviseFragment sportFragment = new SportAdviseFragment();
        sportFragment.setArguments(sportBuilder.args());
        sportFragment.setHealthAdviseView(this);

        FoodPageFragment.FoodPageFragmentBuilder foodBuilder = new FoodPageFragment.FoodPageFragmentBuilder();
        FoodPageFragment foodFragment = new FoodPageFragment();
        foodFragment.setArguments(foodBuilder.args());
        foodFragment.setHealthAdviseView(this);

        // This add order fixes the pager positions: 0 body, 1 sport, 2 food.
        fragments.add(healthFragment);
        fragments.add(sportFragment);
        fragments.add(foodFragment);

        // With three pages, a limit of 2 keeps both other pages loaded while any one is shown, so
        // all three stay alive and can report data.
        this.pager.setOffscreenPageLimit(2);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentManager fgm = this.getChildFragmentManager();

        AdvisePagerAdapter pagerAdapter = new AdvisePagerAdapter(fgm, fragments);
        this.pager.setAdapter(pagerAdapter);
    }

    protected final void showBodyTab() {
        // setCurrentItem is skipped when already on the page, and false switches without
        // scrolling. The header is redrawn either way.
        if (this.pager.getCurrentItem() != 0) {
            this.pager.setCurrentItem(0, false);
        }
        this.updateViews();
    }

    protected final void showSportTab() {
        if (this.pager.getCurrentItem() != 1) {
            this.pager.setCurrentItem(1, false);
        }
        this.updateViews();
    }

    protected final void showFoodTab() {
        if (this.pager.getCurrentItem() != 2) {
            this.pager.setCurrentItem(2, false);
        }
        this.updateViews();
    }

    /**
     * Serves the prebuilt page instances by position. It keeps the list passed in rather than a
     * copy, so later changes to that list change the pages.
     */
    public final class AdvisePagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments;

        public AdvisePagerAdapter(FragmentManager fgm, List<BaseFragment> fragments) {
            super(fgm);
            this.fragments = fragments;
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(int index) {
            return this.fragments.get(index);
        }
    }
}
