/*
 * The display contract the presenter drives: score and level style, assessment time, the two item
 * lists, and switching between the content and an info panel.
 */
package com.cyrevo.smartscale.view.assess;

import java.util.List;

public interface AssessView {
    void showContent();

    void showScore(float score, int levelTextRes, int levelBackgroundRes, int levelBgColor);

    void showInfo(int logoRes, int textRes);

    void showAssessTime(String time);

    void showUpToStandardItems(List<AssessItems.AssessItem> items);

    void showNotUpToStandardItems(List<AssessItems.AssessItem> items);
}
