/*
 * Orders history records newest first by time; equal times compare as 0. It is raw-typed, so
 * passing anything other than a HistoryRecord fails with ClassCastException.
 */
package com.cyrevo.smartscale.view.history;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator {

    private static final RecordTimeComparator INSTANCE = new RecordTimeComparator();

    private RecordTimeComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        HistoryRecord lr = (HistoryRecord) lhs;
        HistoryRecord rr = (HistoryRecord) rhs;

        return lr.time > rr.time ? -1 : (lr.time < rr.time ? 1 : 0);
    }

}
