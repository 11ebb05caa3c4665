/*
 * Holds the overall score and two item lists, standard and non-standard, each item with a name,
 * value, level and standardValue array. Item.toString prints that array's contents through
 * Arrays.toString, not an array reference.
 */
package com.cyrevo.scale.sdk.data.model;

import java.util.Arrays;

/**
 * The assessment of one weighing (memberReport/getReportByRecordId); date is epoch milliseconds.
 */
public class Report {
    public Score score;
    public long date;
    public Item[] standardIndex;
    public Item[] noStandardIndex;

    public static class Score {
        public float value;
        public int level;
    }

    public static class Item {
        public String name;
        public float value;
        public int level;
        public float[] standardValue;
        public int levelType;

        @Override
        public String toString() {
            return "Item{name='" + name + "', value=" + value + ", level=" + level
                    + ", standardValue=" + Arrays.toString(standardValue) + ", levelType=" + levelType + "}";
        }
    }
}
