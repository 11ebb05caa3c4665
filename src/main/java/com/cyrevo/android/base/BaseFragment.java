package com.cyrevo.android.base;

import android.support.v4.app.Fragment;

/**
 * A page that is told when it comes into view (resumed and shown, e.g. the current page of a
 * ViewPager) and when it leaves it (paused or no longer shown).
 */
public abstract class BaseFragment extends Fragment {

    private boolean fragmentResumed;

    public abstract String getFragmentName();

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragmentState();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateFragmentState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateFragmentState();
    }

    private void updateFragmentState() {
        boolean shown = isResumed() && !isRemoving() && getUserVisibleHint();
        if (shown && !fragmentResumed) {
            fragmentResumed = true;
            onFragmentResume();
        } else if (!shown && fragmentResumed) {
            fragmentResumed = false;
            onFragmentPause();
        }
    }
}
