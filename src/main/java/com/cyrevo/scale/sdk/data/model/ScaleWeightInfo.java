package com.cyrevo.scale.sdk.data.model;

/**
 * The stored weighing as dataUpload/addMemberRecord answers it: each metric with its value and
 * level.
 */
public class ScaleWeightInfo {
    public String recordId;
    public String memberId;
    public Index weight;
    public Index bmi;
    public Index fat;
    public Index muscle;
    public Index water;
    public Index bone;
    public Index metabolic;
    public Index inFat;
    public Index bodyAge;

    public static class Index {
        public String value;
        public int level;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{recordId='" + recordId + "', memberId='" + memberId + "'}";
    }
}
