/*
 * Turns one raw report entry into an AssessItem display model. createItem looks up the item's
 * metadata by type and limit count, resolves names, titles and colours through the Context, and
 * reshapes the value and limits according to wayOfValue. LevelStyle groups the text, background
 * and colour of a score level.
 */
package com.cyrevo.smartscale.view.assess;

import android.content.Context;

import java.util.Arrays;

public final class AssessItems {
    private AssessItems() {

    }

    /**
     * Plain data holder whose public fields are filled by createItem and read by the row views.
     */
    public static final class AssessItem {
        public String name;

        public float value;

        public String displayValue;

        public String unit;

        /**
         * Boundary values for the gauge; when wayOfValue is 1, an extra lower bound is placed in
         * front of them.
         */
        public float[] limits;

        public String[] titles;

        public int[] lineColors;

        public int logoResId;

        public boolean drawTopTitle;

        public int infoTextResId;

        @Override
        public String toString() {
            return "AssessItem{" +
                    "name='" + name + '\'' +
                    ", value2Use=" + value +
                    ", value2Show='" + displayValue + '\'' +
                    ", valueUnit='" + unit + '\'' +
                    ", valueLimits=" + Arrays.toString(limits) +
                    ", titles=" + Arrays.toString(titles) +
                    ", lineColors=" + Arrays.toString(lineColors) +
                    ", logoResId=" + logoResId +
                    ", isDrawTopTitle=" + drawTopTitle +
                    ", infoTextResId=" + infoTextResId +
                    '}';
        }
    }

    /**
     * Returns null when assessLimits is null or no metadata matches; callers drop null results.
     * level must be a valid index into the metadata's levels list.
     */
    public static AssessItem createItem(Context context, String type, float value, int level,
                                        float[] assessLimits, int wayOfValue) {
        if (assessLimits == null) {
            return null;
        }

        com.cyrevo.smartscale.assess.AssessItemHelper.AssessItem itemInfo =
                com.cyrevo.smartscale.assess.AssessItemHelper.getItem(type, assessLimits.length - 1);
        if (itemInfo == null) {
            return null;
        }

        AssessItem item = new AssessItem();
        item.name = context.getString(itemInfo.titleRes);
        item.infoTextResId = itemInfo.infoRes;

        float tmpValue = value;

        // The stored value is shifted by the metadata ratio, while the displayed text uses the
        // unshifted value. For example, value 20.5 with ratio 0.5 stores 21.0 but is formatted
        // from 20.5.
        item.value = tmpValue + itemInfo.ratio;

        // With wayOfValue 1, the row shows no number, no unit and no top title.
        if (wayOfValue == 1) {
            item.displayValue = "";
            item.unit = "";
            item.drawTopTitle = false;

            // Add a lower bound in front of the given limits
            float[] tmpLimits = new float[assessLimits.length + 1];
            // Example: limits {10, 20} become {9, 10, 20}, with the new first bound one below the
            // old first. An empty limits array throws at index 0.
            tmpLimits[0] = assessLimits[0] - 1;
            System.arraycopy(assessLimits, 0, tmpLimits, 1, assessLimits.length);
            assessLimits = tmpLimits;
        } else {
            item.drawTopTitle = true;
            item.displayValue = com.cyrevo.smartscale.assess.AssessItemHelper.AssessItem
                    .formatValue(value);
            item.unit = context.getString(itemInfo.unitRes);
        }

        item.limits = assessLimits;
        // The titles array takes its length from levelColorRes, so levelTextRes must have at least
        // that many entries.
        item.titles = new String[itemInfo.levelColorRes.length];
        for (int index = 0; index < item.titles.length; index++) {
            item.titles[index] = context.getString(itemInfo.levelTextRes[index]);
        }

        item.lineColors = new int[itemInfo.levelColorRes.length];
        for (int index = 0; index < item.lineColors.length; index++) {
            item.lineColors[index] = context.getResources()
                    .getColor(itemInfo.levelColorRes[index]);
        }

        // The face icon is the one belonging to the reported level.
        item.logoResId = itemInfo.levels.get(level).faceRes;

        return item;
    }

    public final static class LevelStyle {
        public int levelTextResId;
        public int levelBackgroundResId;
        public int levelColor;
    }
}
