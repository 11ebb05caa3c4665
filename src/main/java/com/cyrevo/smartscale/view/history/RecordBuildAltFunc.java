/*
 * Maps a fetched page of history items to the full merged, newest-first record list by delegating
 * to the HistoryManager singleton. loadMoreRecords uses it, and it does the same work as
 * RecordBuildFunc.
 */
package com.cyrevo.smartscale.view.history;

import com.cyrevo.scale.sdk.data.model.HistoryItem;

import java.util.List;

import rx.functions.Func1;

final class RecordBuildAltFunc implements Func1<List<HistoryItem>, List<HistoryRecord>> {

    private static final RecordBuildAltFunc INSTANCE = new RecordBuildAltFunc();

    private RecordBuildAltFunc() {
    }

    public static Func1<List<HistoryItem>, List<HistoryRecord>> getInstance() {
        return INSTANCE;
    }

    @Override
    public final List<HistoryRecord> call(List<HistoryItem> items) {
        return HistoryManager.getInstance().buildRecords(items);
    }

}
