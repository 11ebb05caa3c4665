/*
 * Maps a fetched page of history items to the full merged, newest-first record list through the
 * HistoryManager singleton. loadRecords uses it after PageStateUpdater.
 */
package com.cyrevo.smartscale.view.history;

import com.cyrevo.scale.sdk.data.model.HistoryItem;

import java.util.List;

import rx.functions.Func1;

final class RecordBuildFunc implements Func1<List<HistoryItem>, List<HistoryRecord>> {

    private static final RecordBuildFunc INSTANCE = new RecordBuildFunc();

    private RecordBuildFunc() {
    }

    public static Func1<List<HistoryItem>, List<HistoryRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public final List<HistoryRecord> call(List<HistoryItem> items) {
        return HistoryManager.getInstance().buildRecords(items);
    }

}
