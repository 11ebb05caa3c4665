/*
 * Plain holder of one record's diet advice: text fields for each food amount, plus a nested
 * Keypoint with four text fields for eating, snacks, drinks and greens.
 */
package com.cyrevo.scale.sdk.data.model;

/**
 * Diet advice for one record (memberSuggest/getDiet); amounts are display texts.
 */
public class SuggestDiet {
    public String recordId;
    public String waterCup;
    public String food;
    public String foodRange;
    public String oil;
    public String eggs;
    public String milk;
    public String greens;
    public String fruit;
    public String grain;
    public Keypoint keypoint;

    public static class Keypoint {
        public String eat;
        public String snacks;
        public String drinks;
        public String green;
    }
}
