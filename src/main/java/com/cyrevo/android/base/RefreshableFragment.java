package com.cyrevo.android.base;

import android.support.v4.app.Fragment;

/**
 * A page whose content is loaded again each time it comes into view (resumed and shown, e.g. the
 * current page of a ViewPager), when isRefreshable says so.
 */
public abstract class RefreshableFragment extends Fragment {

    public abstract String getFragmentTag();

    protected abstract boolean isRefreshable();

    public void refresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfShown();
    }

    private void refreshIfShown() {
        if (isResumed() && getUserVisibleHint() && isRefreshable()) {
            refresh();
        }
    }
}
