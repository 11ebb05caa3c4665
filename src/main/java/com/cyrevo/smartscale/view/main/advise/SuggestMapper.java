/*
 * Converts the SDK's diet, body-assessment and sports suggestion models into the data objects of
 * the advice screens, each through a static method that builds a new object and fills it from the
 * model. The diet conversion is a plain field copy. The body conversion looks up each measurement
 * through AssessItemHelper to get localized titles, units, level texts, icons and colours. The
 * sports conversion finds an icon for each sport key in a fixed table built once when the class
 * loads. Apart from that table, nothing is kept between calls.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;

import com.cyrevo.scale.sdk.data.model.SuggestBetter;
import com.cyrevo.scale.sdk.data.model.SuggestDiet;
import com.cyrevo.scale.sdk.data.model.SuggestSports;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.assess.AssessItemHelper;

import java.util.HashMap;
import java.util.Map;

public final class SuggestMapper {

    /**
     * Maps each sport key to its drawable. It is filled once in the static block and is only read
     * afterwards, by toSportsModel.
     */
    private static Map<String, Integer> sportIconRes;

    static {
        Map<String, Integer> map = new HashMap<>();
        sportIconRes = map;
        map.put("aerobic_jog", Integer.valueOf(R.drawable.hs_healthadvise_sports_mp));
        sportIconRes.put("aerobic_swim", Integer.valueOf(R.drawable.hs_healthadvise_sports_yy));
        sportIconRes.put("aerobic_climb", Integer.valueOf(R.drawable.hs_healthadvise_sports_ps));
        sportIconRes.put("aerobic_cycle", Integer.valueOf(R.drawable.hs_healthadvise_sports_zxc));
        sportIconRes.put("aerobic_body", Integer.valueOf(R.drawable.hs_healthadvise_sports_jmc));
        sportIconRes.put("anaerobic_sprint", Integer.valueOf(R.drawable.hs_healthadvise_sports_dp));
        sportIconRes.put("anaerobic_pushup", Integer.valueOf(R.drawable.hs_healthadvise_sports_fwc));
        sportIconRes.put("anaerobic_abdominal", Integer.valueOf(R.drawable.hs_healthadvise_sports_jf));
        sportIconRes.put("anaerobic_apparatus", Integer.valueOf(R.drawable.hs_healthadvise_sports_qcwd));
    }

    /**
     * Copies the diet suggestion field by field. model.keypoint must be non-null, because its four
     * fields are read directly.
     */
    public static FoodAdviseData toDietModel(SuggestDiet model) {
        FoodAdviseData data = new FoodAdviseData();
        data.recordId = model.recordId;
        data.waterCup = model.waterCup;
        data.food = model.food;
        data.foodRange = model.foodRange;
        data.oil = model.oil;
        data.eggs = model.eggs;
        data.milk = model.milk;
        data.greens = model.greens;
        data.fruit = model.fruit;
        data.grain = model.grain;
        data.eat = model.keypoint.eat;
        data.snacks = model.keypoint.snacks;
        data.drinks = model.keypoint.drinks;
        data.green = model.keypoint.green;
        return data;
    }

    /**
     * The body measurements fill up to five fixed slots, and every listBetter entry becomes an
     * unusual item at the same position. score takes noStandardCount as given.
     */
    public static HealthAdviseData toBetterModel(Context context, SuggestBetter model) {
        HealthAdviseData data = new HealthAdviseData();
        data.recordId = model.recordId;
        data.score = model.noStandardCount;
        for (SuggestBetter.Body body : model.body) {
            // A "weight" suffix is removed from every body name except "weight" itself. For
            // example, "boneweight" becomes "bone", while "weight" stays whole and later matches
            // none of the slots.
            String key = body.name;
            if (!key.equals("weight")) {
                key = key.replace("weight", "");
            }
            // Fat is looked up under "fat-5", so the plain name is renamed before the lookup, and
            // the slot test below checks "fat-5".
            if (key.equals("fat")) {
                key = "fat-5";
            }
            AssessItemHelper.AssessItem assessItem = AssessItemHelper.getItem(key, 0);
            HealthAdviseData.BodyItem target = new HealthAdviseData.BodyItem();
            // body.level picks the level entry whose text, icon and colour describe this reading.
            AssessItemHelper.AssessLevel al = assessItem.levels.get(body.level);
            target.title = context.getString(assessItem.titleRes);
            target.value = AssessItemHelper.AssessItem.formatValue(body.value);
            target.level = body.level;
            target.levelText = context.getString(al.textRes);
            target.levelIcon = al.levelIconRes;
            target.levelColor = al.colorRes;
            // A body entry whose key is none of these five is built and then dropped.
            if (key.equals("bone")) {
                data.bone = target;
            } else if (key.equals("muscle")) {
                data.muscle = target;
            } else if (key.equals("fat-5")) {
                data.fat = target;
            } else if (key.equals("corporeity")) {
                data.corporeity = target;
            } else if (key.equals("water")) {
                data.water = target;
            }
        }
        data.unusualItems = new HealthAdviseData.UnusualItem[model.listBetter.length];
        for (int i = 0; i < data.unusualItems.length; i++) {
            HealthAdviseData.UnusualItem target2 = new HealthAdviseData.UnusualItem();
            SuggestBetter.ListBetter lb = model.listBetter[i];
            String key2 = lb.indexName;
            // Unlike body names, listBetter index names keep any "weight" in them; only "fat" is
            // renamed.
            if (key2.equals("fat")) {
                key2 = "fat-5";
            }
            AssessItemHelper.AssessItem assessItem2 = AssessItemHelper.getItem(key2, 0);
            data.unusualItems[i] = target2;
            target2.name = context.getString(assessItem2.titleRes);
            target2.value = AssessItemHelper.AssessItem.formatValue(lb.indexValue);
            target2.unit = context.getString(assessItem2.unitRes);
            target2.suggest = lb.suggest;
            target2.logoRes = assessItem2.logoRes;
        }
        return data;
    }

    public static SportAdviseData toSportsModel(SuggestSports model) {
        SportAdviseData data = new SportAdviseData();
        data.recordId = model.recordId;
        data.sportMinute = String.valueOf(model.sportMinute);
        data.sportType = model.sportTypeName;
        // One item per sport, in the model's order.
        data.sportItems = new SportAdviseData.SportItem[model.listSport.length];
        for (int i = 0; i < data.sportItems.length; i++) {
            SuggestSports.Sport sport = model.listSport[i];
            SportAdviseData.SportItem item = new SportAdviseData.SportItem();
            // Every sport key must be one of the nine in sportIconRes. An unknown key makes get
            // return null, and the unboxing then throws NullPointerException.
            item.iconRes = sportIconRes.get(sport.key).intValue();
            item.name = sport.name;
            item.desc = sport.desc;
            data.sportItems[i] = item;
        }
        return data;
    }
}
