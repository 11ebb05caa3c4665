/*
 * The calls a presenter makes on the weight screen: row count and contents, the step, error and
 * main panels, weight bands and weight readings.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import java.util.List;

public interface WeightInfoView {
    void setBodyInfoCount(int count);

    void showBodyInfo(List<BodyInfoViewItem> items);

    void showError(int errorResId);

    void showLessThan18Tip();

    void showMainView();

    void showRanges(float[] standardValue);

    void showStep(int step, int titleResId, int descResId);

    void showWeight(float weight);
}
