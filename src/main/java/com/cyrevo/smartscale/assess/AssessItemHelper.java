/*
 * Builds, once during class initialisation, a static table from string keys to AssessItem records
 * that hold the string, color and drawable resource ids for each body measurement and its graded
 * levels. The private constructor runs from the INSTANCE initialiser. For each item it calls
 * createItem, stores the result under its key, then has setLevels fill the level arrays and a map
 * from a signed level number to an AssessLevel. getItem reads this table. For the fat measurement
 * it picks one of two stored variants by the level count the caller passes. Nothing in this class
 * changes the map after construction.
 */
package com.cyrevo.smartscale.assess;

import com.cyrevo.android.utils.StringUtils;
import com.cyrevo.smartscale.R;

import java.util.HashMap;
import java.util.Map;

public final class AssessItemHelper {
    private static final String TAG = "AssessItemHelper";
    /**
     * These are the lookup strings for getItem, and each one names a table entry. The exception is
     * FAT, which is never stored itself and only serves as the prefix of FAT_5 and FAT_3.
     */
    public static final String BONE = "bone";
    public static final String FAT = "fat";
    public static final String FAT_5 = FAT + "-5";
    public static final String FAT_3 = FAT + "-3";
    public static final String WATER = "water";
    public static final String IN_FAT = "infat";
    public static final String INORGANIC = "inorganic";
    public static final String DISEASE_RISK = "diseaserisk";
    public static final String INTESTINAL_ABSORPTION = "intestinalabsorption";
    public static final String METABOLIC = "metabolic";
    public static final String MUSCLE = "muscle";
    public static final String BMI = "bmi";
    public static final String BODY_AGE = "bodyage";
    public static final String WEIGHT = "weight";
    public static final String CORPOREITY = "corporeity";
    public static final String NUTRITION = "nutrition";
    public static final String OBESITY = "obesity";
    public static final String PROTEIN = "protein";
    public static final String NO_FAT_WEIGHT = "nofatweight";
    public static final String SCORE = "score";
    public static final String FAT_WEIGHT = "fatweight";
    public static final String WATER_WEIGHT = "waterweight";
    public static final String MUSCLE_WEIGHT = "muscleweight";

    /**
     * Its null initialiser runs before INSTANCE's because it is declared above it. Declared below
     * INSTANCE, it would wipe the map the constructor had just filled.
     */
    private static Map<String, AssessItem> items = null;

    /**
     * Creating this instance during class initialisation is what fills items, so the first call to
     * the static getItem already finds the complete table.
     */
    public static final AssessItemHelper INSTANCE = new AssessItemHelper();

    /**
     * Display data for one measurement: resource ids for title, info text, unit and logo (-1 where
     * -1 is passed). Its levels are held twice, as index-ordered arrays and as a map keyed by
     * signed level number.
     */
    public static final class AssessItem {
        public int titleRes;
        public int infoRes;
        public int unitRes;
        /**
         * Set to -0.5 for intestinal absorption, corporeity, nutrition and obesity, and to 0 for
         * every other item.
         */
        public float ratio;
        public int logoRes;
        /**
         * These are the same arrays given to setLevels, indexed from 0, while levels is keyed by
         * index plus that item's delta. For fat-5 (delta -2), level key 2 sits at array index 4.
         */
        public int[] levelTextRes;
        public int[] levelColorRes;
        public Map<Integer, AssessLevel> levels = new HashMap<>();

        /**
         * Goes through String.valueOf, so any type works, boxed Float and Double included, and
         * hands the text to StringUtils.removeDotZero.
         */
        public static <T> String formatValue(T value) {
            return StringUtils.removeDotZero(String.valueOf(value));
        }
    }

    /**
     * One graded level of an item. key repeats the map key it is stored under, and faceRes or
     * levelIconRes hold -1 when setLevels got no array for them.
     */
    public static final class AssessLevel {
        int key;
        public int textRes;
        public int colorRes;
        public int faceRes;
        public int levelIconRes;
    }

    /**
     * Every block follows the same order: create the item, put it in the map, then fill its
     * levels. The map holds the same object, so levels filled after the put still show up through
     * getItem.
     */
    private AssessItemHelper() {
        items = new HashMap<>();

        AssessItem boneItem = createItem(R.string.hs_bone, R.string.hs_bone_info, R.string.hs_unit_kg, 0,
                R.drawable.hs_healthadvise_logo_bone);
        items.put(BONE, boneItem);
        // With delta -1 the three bone levels get keys -1, 0 and 1, so standard is key 0.
        setLevels(boneItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_optimal},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1_},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile},
                null, -1);

        AssessItem fatItem5 = createItem(R.string.hs_fat, R.string.hs_fat_info, R.string.hs_unit_percent, 0,
                R.drawable.hs_healthadvise_logo_fat);
        items.put(FAT_5, fatItem5);
        // Delta -2 centres five levels on 0: too low -2, lower -1, standard 0, higher 1, too high
        // 2.
        setLevels(fatItem5, new int[]{R.string.hs_level_too_low, R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher, R.string.hs_level_too_high},
                new int[]{R.color.hs_level_3_, R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, -2);

        AssessItem fatItem3 = createItem(R.string.hs_fat, R.string.hs_fat_info, R.string.hs_unit_percent, 0,
                R.drawable.hs_healthadvise_logo_fat);
        items.put(FAT_3, fatItem3);
        // The same measurement as fat-5, graded in three levels with keys -1 to 1. getItem chooses
        // between the two by the number the caller passes.
        setLevels(fatItem3, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        // Water, inorganic and protein share this three-level scale, colors and faces, with keys
        // -1 to 1.
        AssessItem waterItem = createItem(R.string.hs_water, R.string.hs_water_info, R.string.hs_unit_percent, 0,
                R.drawable.hs_healthadvise_logo_water);
        items.put(WATER, waterItem);
        setLevels(waterItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem inFatItem = createItem(R.string.hs_in_fat, R.string.hs_in_fat_info, R.string.hs_unit_level, 0,
                R.drawable.hs_healthadvise_logo_in_fat);
        items.put(IN_FAT, inFatItem);
        // With delta 0 the first level, standard, takes key 0 and the higher levels take 1 and 2,
        // so no key is negative.
        setLevels(inFatItem, new int[]{R.string.hs_level_standard, R.string.hs_level_higher, R.string.hs_level_too_high},
                new int[]{R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, 0);

        AssessItem inorganicItem = createItem(R.string.hs_inorganic, R.string.hs_inorganic_info, R.string.hs_unit_kg, 0,
                R.drawable.hs_healthadvise_logo_inorganic);
        items.put(INORGANIC, inorganicItem);
        setLevels(inorganicItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem diseaseRiskItem = createItem(R.string.hs_diseaserisk, R.string.hs_diseaserisk_info, R.string.hs_unit_level, 0,
                R.drawable.hs_healthadvise_logo_diseaserisk);
        items.put(DISEASE_RISK, diseaseRiskItem);
        // Also delta 0: low is key 0, higher is 1, high is 2.
        setLevels(diseaseRiskItem, new int[]{R.string.hs_level_low, R.string.hs_level_higher, R.string.hs_level_high},
                new int[]{R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, 0);

        AssessItem intestinalAbsorptionItem = createItem(R.string.hs_intestinalabsorption, R.string.hs_intestinalabsorption_info, R.string.hs_unit_level,
                -0.5F, R.drawable.hs_healthadvise_logo_intestinalabsorption);
        items.put(INTESTINAL_ABSORPTION, intestinalAbsorptionItem);
        // Keys run from -1 to 2 for weak, normal, strong and too strong, so normal is key 0.
        setLevels(intestinalAbsorptionItem, new int[]{R.string.hs_level_weak, R.string.hs_level_normal, R.string.hs_level_strong, R.string.hs_level_too_strong},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem metabolicItem = createItem(R.string.hs_metabolic, R.string.hs_metabolic_info, R.string.hs_unit_kc, 0,
                R.drawable.hs_healthadvise_logo_metabolic);
        items.put(METABOLIC, metabolicItem);
        // Only two levels: not up to standard is key -1 and up to standard is key 0.
        setLevels(metabolicItem, new int[]{R.string.hs_level_not_up_to_standard, R.string.hs_level_up_to_standard},
                new int[]{R.color.hs_level_4, R.color.hs_level_0},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile},
                null, -1);

        AssessItem muscleItem = createItem(R.string.hs_muscle, R.string.hs_muscle_info, R.string.hs_unit_percent, 0,
                R.drawable.hs_healthadvise_logo_muscle);
        items.put(MUSCLE, muscleItem);
        // Four-level scales with delta -1, here and for BMI, obesity and muscle weight, give keys
        // -1 through 2 with standard or normal at 0.
        setLevels(muscleItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_good, R.string.hs_level_optimal},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1_, R.color.hs_level_1_},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile},
                null, -1);

        AssessItem bmiItem = createItem(R.string.hs_bmi, R.string.hs_bmi_info, R.string.hs_unit_empty, 0,
                R.drawable.hs_healthadvise_logo_bmi);
        items.put(BMI, bmiItem);
        setLevels(bmiItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher, R.string.hs_level_too_high},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem bodyAgeItem = createItem(R.string.hs_body_age, R.string.hs_body_age_info, R.string.hs_unit_age, 0,
                R.drawable.hs_healthadvise_logo_body_age);
        items.put(BODY_AGE, bodyAgeItem);
        // Body age keys: bad -1, good 0, optimal 1.
        setLevels(bodyAgeItem, new int[]{R.string.hs_level_bad, R.string.hs_level_good, R.string.hs_level_optimal},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1_},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile},
                null, -1);

        AssessItem weightItem = createItem(R.string.hs_weight, R.string.hs_weight_info, R.string.hs_unit_kg, 0,
                R.drawable.hs_healthadvise_logo_weight);
        items.put(WEIGHT, weightItem);
        // Graded like fat-5: delta -2 puts standard at key 0 among keys -2 to 2.
        setLevels(weightItem, new int[]{R.string.hs_level_deficiency, R.string.hs_level_lighter, R.string.hs_level_standard, R.string.hs_level_heavier, R.string.hs_level_overweight},
                new int[]{R.color.hs_level_3_, R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, -2);

        // Takes its logo from a mipmap resource instead of a drawable.
        AssessItem corporeityItem = createItem(R.string.hs_corporeity, R.string.hs_corporeity_info, R.string.hs_unit_level,
                -0.5F, R.mipmap.hs_app_logo);
        items.put(CORPOREITY, corporeityItem);
        // The only measurement item given level icons. Its eight levels with delta -1 get keys -1
        // to 6, and each key's icon comes from the same index in the fourth array.
        setLevels(corporeityItem, new int[]{R.string.hs_level_bony, R.string.hs_level_standard, R.string.hs_level_health, R.string.hs_level_chubby,
                        R.string.hs_level_plump, R.string.hs_level_burliness, R.string.hs_level_puffiness, R.string.hs_level_obesity},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1_, R.color.hs_level_1,
                        R.color.hs_level_1, R.color.hs_level_2, R.color.hs_level_3, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry,
                        R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                new int[]{R.drawable.hs_healthadvise_level_1_, R.drawable.hs_healthadvise_level_0, R.drawable.hs_healthadvise_level_1, R.drawable.hs_healthadvise_level_2,
                        R.drawable.hs_healthadvise_level_3, R.drawable.hs_healthadvise_level_4, R.drawable.hs_healthadvise_level_5, R.drawable.hs_healthadvise_level_6},
                -1);

        AssessItem nutritionItem = createItem(R.string.hs_nutrition, R.string.hs_nutrition_info, R.string.hs_unit_level,
                -0.5F, R.drawable.hs_healthadvise_logo_nutrition);
        items.put(NUTRITION, nutritionItem);
        // Delta 1 gives keys 1 to 6, so no key 0 exists here: insufficient is 1 and normal is 3.
        // Looking up level 0 in levels returns null.
        setLevels(nutritionItem, new int[]{R.string.hs_level_insufficient, R.string.hs_level_less, R.string.hs_level_normal, R.string.hs_level_better,
                        R.string.hs_level_overplus, R.string.hs_level_excess},
                new int[]{R.color.hs_level_3_, R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1, R.color.hs_level_2,
                        R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry,
                        R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, 1);

        AssessItem obesityItem = createItem(R.string.hs_obesity, R.string.hs_obesity_info, R.string.hs_unit_level, -0.5F,
                R.drawable.hs_healthadvise_logo_obesity);
        items.put(OBESITY, obesityItem);
        setLevels(obesityItem, new int[]{R.string.hs_level_lean, R.string.hs_level_normal, R.string.hs_level_chubby, R.string.hs_level_obesity},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem proteinItem = createItem(R.string.hs_protein, R.string.hs_protein_info, R.string.hs_unit_kg, 0,
                R.drawable.hs_healthadvise_logo_protein);
        items.put(PROTEIN, proteinItem);
        setLevels(proteinItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_2},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        // The four weight breakdown items from here on pass -1 as logoRes, so their logo field
        // holds -1.
        AssessItem noFatWeightItem = createItem(R.string.hs_nofatweight, R.string.hs_nofatweight_info, R.string.hs_unit_kg, 0,
                -1);
        items.put(NO_FAT_WEIGHT, noFatWeightItem);
        setLevels(noFatWeightItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_fine},
                new int[]{R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1_},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile},
                null, -1);

        AssessItem fatWeightItem = createItem(R.string.hs_fatweight, R.string.hs_fatweight_info, R.string.hs_unit_kg, 0,
                -1);
        items.put(FAT_WEIGHT, fatWeightItem);
        // Five levels with delta -1, unlike weight and fat-5, so keys run from -1 to 3 and
        // standard sits at key 1.
        setLevels(fatWeightItem, new int[]{R.string.hs_level_deficiency, R.string.hs_level_lighter, R.string.hs_level_standard, R.string.hs_level_heavier, R.string.hs_level_overweight},
                new int[]{R.color.hs_level_3_, R.color.hs_level_2_, R.color.hs_level_0, R.color.hs_level_1, R.color.hs_level_2},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem waterWeightItem = createItem(R.string.hs_waterweight, R.string.hs_waterweight_info, R.string.hs_unit_kg, 0,
                -1);
        items.put(WATER_WEIGHT, waterWeightItem);
        setLevels(waterWeightItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_higher},
                new int[]{R.color.hs_level_2, R.color.hs_level_0, R.color.hs_level_4},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_cry},
                null, -1);

        AssessItem muscleWeightItem = createItem(R.string.hs_muscleweight, R.string.hs_muscleweight_info, R.string.hs_unit_kg, 0,
                -1);
        items.put(MUSCLE_WEIGHT, muscleWeightItem);
        setLevels(muscleWeightItem, new int[]{R.string.hs_level_lower, R.string.hs_level_standard, R.string.hs_level_fine, R.string.hs_level_optimal},
                new int[]{R.color.hs_level_2, R.color.hs_level_0, R.color.hs_level_1_, R.color.hs_level_0},
                new int[]{R.drawable.hs_assess_face_cry, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile, R.drawable.hs_assess_face_smile},
                null, -1);

        // The overall score has no title, info, unit or logo resource; all four hold -1.
        AssessItem scoreItem = createItem(-1, -1, -1, 0,
                -1);
        items.put(SCORE, scoreItem);
        // Faces are passed as null and icons are given instead, so each score level has faceRes -1
        // and a levelIconRes. Keys are -1 for poor health, 0 for sub-health and 1 for health.
        setLevels(scoreItem, new int[]{R.string.hs_assess_health_poor, R.string.hs_assess_sub_health, R.string.hs_assess_health},
                new int[]{R.color.hs_level_assess_level_1_, R.color.hs_level_assess_level_0, R.color.hs_level_assess_level_1}, null,
                new int[]{R.drawable.hs_level_assess_1_, R.drawable.hs_level_assess_0, R.drawable.hs_level_assess_1},
                -1);
    }

    /**
     * Fills only the five scalar fields. The levels map stays empty until setLevels runs on the
     * returned item.
     */
    private static AssessItem createItem(int titleRes, int infoRes, int unitRes,
                                         float ratio, int logoRes) {
        AssessItem item = new AssessItem();
        item.titleRes = titleRes;
        item.infoRes = infoRes;
        item.unitRes = unitRes;
        item.ratio = ratio;
        item.logoRes = logoRes;
        return item;
    }

    /**
     * The value is used only for FAT, where it picks the variant: 5 finds "fat-5" and 3 finds
     * "fat-3". Any other fat value, or an unknown key, gives null.
     */
    public static final AssessItem getItem(String key, int value) {
        // Fat items are stored per variant under "fat-<value>"
        if (FAT.equals(key)) {
            // %s on the int gives plain decimal text, so 5 yields "fat-5", the same string as
            // FAT_5. A change to how FAT_5 or FAT_3 is built needs the same change here.
            return items.get(String.format("%s-%s", key, value));
        }
        return items.get(key);
    }

    // Level keys are the array index shifted by delta
    private static void setLevels(AssessItem item, int[] levels, int[] levelColors,
                                  int[] levelFaces, int[] levelIcons, int delta) {
        // levelColors, and levelFaces and levelIcons when not null, must be at least as long as
        // levels, because each is read at every index of levels. A null array leaves -1 in its
        // field.
        item.levelTextRes = levels;
        item.levelColorRes = levelColors;

        // Keys never repeat within one call because each index is distinct, so no put replaces a
        // level from the same call. An empty levels array leaves the map empty. A second call on
        // the same item would add to or overwrite its existing entries.
        for (int level = 0; level < levels.length; level++) {
            // Index 0 with delta -1 gives key -1; the same index with delta 1 gives key 1.
            int leveValue = level + delta;
            int textRes = levels[level];
            int colorRes = levelColors[level];
            int face = -1;
            if (levelFaces != null) face = levelFaces[level];
            int levelIcon = -1;
            if (levelIcons != null) levelIcon = levelIcons[level];
            AssessLevel assessLevel = new AssessLevel();
            assessLevel.key = leveValue;
            assessLevel.textRes = textRes;
            assessLevel.colorRes = colorRes;
            assessLevel.faceRes = face;
            assessLevel.levelIconRes = levelIcon;
            item.levels.put(assessLevel.key, assessLevel);
        }
    }
}
