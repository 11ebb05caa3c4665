package com.cyrevo.scale.sdk.data.model;

/**
 * Body summary and the items to improve for one record (memberSuggest/getBetter).
 */
public class SuggestBetter {
    public String recordId;
    public int noStandardCount;
    public Body[] body;
    public ListBetter[] listBetter;

    public static class Body {
        public String name;
        public float value;
        public int level;
    }

    public static class ListBetter {
        public String indexName;
        public float indexValue;
        public String suggest;
    }
}
