package com.cyrevo.scale.sdk.data.model;

/**
 * Weight and fat over a date range (memberReport/getTendencyChart); Item.date is "yyyy-MM-dd".
 */
public class ReportTrend {
    public int count;
    public Item[] tendencyList;

    public static class Item {
        public String date;
        public float weight;
        public float fat;
    }
}
