/*
 * Singleton cache that turns fetched history items into month header rows (type 1) and
 * per-measurement rows (type 2). buildRecords adds to the cache across calls, skipping rows equal
 * to ones already held, and returns a new list of everything cached, newest first. clearRecords
 * empties the cache before a load from scratch.
 */
package com.cyrevo.smartscale.view.history;

import com.cyrevo.android.util.TextUtil;
import com.cyrevo.scale.sdk.data.model.HistoryItem;
import com.cyrevo.smartscale.AgeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistoryManager {

    private static final HistoryManager INSTANCE = new HistoryManager();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    private List<HistoryRecord> records = Collections.synchronizedList(new ArrayList<>());

    public synchronized List<HistoryRecord> buildRecords(List<HistoryItem> items) {
        for (HistoryItem item : items) {
            final long time = AgeUtils.parseTime(item.date);

            HistoryRecord record = new HistoryRecord();
            record.type = 1;
            // The header takes endOfMonth of the item's time. If that is not earlier than the
            // month's items, the newest-first sort places the header ahead of them.
            record.time = AgeUtils.endOfMonth(time);
            record.timeStr = AgeUtils.formatYearMonth(time);
            // Headers with the same time and text are equal, so several items from one month yield
            // a single header.
            if (!records.contains(record)) {
                records.add(record);
            }

            record = new HistoryRecord();
            record.recordId = item.recordId;
            record.type = 2;
            record.time = time;
            record.timeStr = AgeUtils.formatDayHour(time);
            record.bmi = TextUtil.format(item.bmi);
            record.weight = TextUtil.format(item.weight);
            record.score = TextUtil.format(item.score);
            // Equality ignores recordId, so two items with identical time, text and values
            // collapse into one row.
            if (!records.contains(record)) {
                records.add(record);
            }
        }
        // sort
        List<HistoryRecord> regrouped = new ArrayList<>(records);
        Collections.sort(regrouped, RecordTimeComparator.getInstance());
        return regrouped;
    }

    public synchronized void clearRecords() {
        records.clear();
    }

}
