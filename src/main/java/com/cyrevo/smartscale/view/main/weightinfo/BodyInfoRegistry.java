/*
 * Holds the fixed list of eight body measurements shown on the weight screen, plus one shared list
 * of row view items for them. ITEM_INDEX gives each value type's position, and both ITEMS and the
 * view items use that same position, so the order of the puts and the order of the adds must stay
 * in step. The singleton's rows start as placeholders, and setHistory overwrites them in place
 * from stored history. Every caller of getInstance therefore sees the same updated objects.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.content.Context;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.assess.AssessItemHelper;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BodyInfoRegistry {
    /**
     * Maps a value type to its row position. A type missing here gets no row and is skipped by
     * setHistory.
     */
    static final Map<String, Integer> ITEM_INDEX = new HashMap();
    /**
     * Static item definitions in row order: entry i describes row i of items.
     */
    static final List<Item> ITEMS = new ArrayList();
    /**
     * Assigned at the end of the static block, after ITEMS is complete.
     */
    private static final BodyInfoRegistry INSTANCE;

    static {
        ITEM_INDEX.put("bmi", 0);
        ITEM_INDEX.put("fat-5", 1);
        ITEM_INDEX.put("muscle", 2);
        ITEM_INDEX.put("water", 3);
        ITEM_INDEX.put("bone", 4);
        ITEM_INDEX.put("metabolic", 5);
        ITEM_INDEX.put("infat", 6);
        ITEM_INDEX.put("bodyage", 7);
        Item bmi = new Item();
        bmi.logoResId = R.drawable.hs_main_wi_bmi;
        bmi.info = AssessItemHelper.getItem("bmi", 0);
        ITEMS.add(bmi);
        Item fat = new Item();
        fat.logoResId = R.drawable.hs_main_wi_fat;
        fat.info = AssessItemHelper.getItem("fat", 5);
        ITEMS.add(fat);
        Item muscle = new Item();
        muscle.logoResId = R.drawable.hs_main_wi_muscle;
        muscle.info = AssessItemHelper.getItem("muscle", 0);
        ITEMS.add(muscle);
        Item water = new Item();
        water.logoResId = R.drawable.hs_main_wi_water;
        water.info = AssessItemHelper.getItem("water", 0);
        ITEMS.add(water);
        Item bone = new Item();
        bone.logoResId = R.drawable.hs_main_wi_bone;
        bone.info = AssessItemHelper.getItem("bone", 0);
        ITEMS.add(bone);
        Item bmr = new Item();
        bmr.logoResId = R.drawable.hs_main_wi_bmr;
        bmr.info = AssessItemHelper.getItem("metabolic", 0);
        ITEMS.add(bmr);
        Item inFat = new Item();
        inFat.logoResId = R.drawable.hs_main_wi_in_fat;
        inFat.info = AssessItemHelper.getItem("infat", 0);
        ITEMS.add(inFat);
        Item bodyAge = new Item();
        bodyAge.logoResId = R.drawable.hs_main_wi_body_age;
        bodyAge.info = AssessItemHelper.getItem("bodyage", 0);
        ITEMS.add(bodyAge);
        // created last so that the default view items are built from the full item list
        INSTANCE = new BodyInfoRegistry();
    }

    /**
     * One view item per ITEMS entry, in the same order. setHistory updates these objects in place
     * rather than replacing them.
     */
    List<BodyInfoViewItem> items;

    public static BodyInfoRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Each row starts with "--" for value and unit and with the standard level on the first level
     * colour. These placeholders stay until history arrives.
     */
    private BodyInfoRegistry() {
        this.items = new ArrayList();
        for (int i = 0; i < ITEMS.size(); i++) {
            BodyInfoViewItem item = new BodyInfoViewItem();
            Item iv = ITEMS.get(i);
            item.logoResId = iv.logoResId;
            item.nameResId = iv.info.titleRes;
            item.value = "--";
            item.valueUnit = "--";
            item.levelTitleResId = R.string.hs_level_standard;
            item.levelBGColorId = R.color.hs_level_0;
            this.items.add(item);
        }
    }

    /**
     * Puts each stored value into the row of its item, with the item's unit and the text and colour
     * of its level. A value type without a row (weight) is skipped.
     */
    public final void setHistory(List<ScaleWeightLastHistory> histories, Context context) {
        for (ScaleWeightLastHistory history : histories) {
            // For example, a history of type "muscle" maps to 2, so ITEMS[2] supplies its unit and
            // levels and items[2] receives the values.
            Integer index = ITEM_INDEX.get(history.getValue_type());
            if (index == null) {
                continue;
            }
            AssessItemHelper.AssessItem info = ITEMS.get(index).info;
            BodyInfoViewItem item = items.get(index);
            item.value = AssessItemHelper.AssessItem.formatValue(history.getValue());
            // The unit string is resolved with the caller's context each time history is applied.
            item.valueUnit = context.getString(info.unitRes);
            AssessItemHelper.AssessLevel level = info.levels.get(history.getLevel());
            item.levelTitleResId = level.textRes;
            item.levelBGColorId = level.colorRes;
        }
    }

    /**
     * Pairs the screen's own logo with the assessment definition that supplies the title, unit and
     * levels.
     */
    public static final class Item {
        public int logoResId;
        public AssessItemHelper.AssessItem info;
    }

    /**
     * Returns eight with the entries added above. The fragment inflates this many rows.
     */
    public static int getItemCount() {
        return ITEMS.size();
    }
}
