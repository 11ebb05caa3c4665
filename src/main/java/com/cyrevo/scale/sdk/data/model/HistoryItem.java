package com.cyrevo.scale.sdk.data.model;

/**
 * One row of memberReport/getReportHistory; date is "yyyy-MM-dd HH:mm:ss".
 */
public class HistoryItem {
    public String recordId;
    public String date;
    public float weight;
    public float bmi;
    public float score;
}
