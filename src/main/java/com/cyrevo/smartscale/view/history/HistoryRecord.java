/*
 * One row of the history list, either a month header or a single measurement, holding strings
 * ready for display. equals and hashCode compare type, time and every display string but not
 * recordId, and HistoryManager relies on this to drop duplicate rows.
 */
package com.cyrevo.smartscale.view.history;

public final class HistoryRecord {

    /**
     * Used to delete the report; in buildRecords it is set only on measurement rows.
     */
    public String recordId;

    public int type;        // 1 - month, 2 - day
    public long time;

    public String timeStr;
    public String weight;
    public String bmi;
    public String score;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryRecord record = (HistoryRecord) o;

        if (type != record.type) return false;
        if (time != record.time) return false;
        if (timeStr != null ? !timeStr.equals(record.timeStr) : record.timeStr != null)
            return false;
        if (weight != null ? !weight.equals(record.weight) : record.weight != null) return false;
        if (bmi != null ? !bmi.equals(record.bmi) : record.bmi != null) return false;
        return !(score != null ? !score.equals(record.score) : record.score != null);

    }

    @Override
    public int hashCode() {
        int result = type;
        // Folds the 64-bit time into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (timeStr != null ? timeStr.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (bmi != null ? bmi.hashCode() : 0);
        result = 31 * result + (score != null ? score.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "History{" +
                "recordId='" + recordId + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", timeStr='" + timeStr + '\'' +
                ", weight='" + weight + '\'' +
                ", bmi='" + bmi + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
