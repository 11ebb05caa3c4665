package com.cyrevo.scale.sdk.data.model;

/**
 * Sports advice for one record (memberSuggest/getSports); Sport.key names the sport's icon.
 */
public class SuggestSports {
    public String recordId;
    public int sportMinute;
    public String sportTypeName;
    public Sport[] listSport;

    public static class Sport {
        public String key;
        public String name;
        public String desc;
    }
}
