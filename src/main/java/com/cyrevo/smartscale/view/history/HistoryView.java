/*
 * Callbacks HistoryPresenter uses to drive the screen: show records, stop loading, confirm a
 * delete.
 */
package com.cyrevo.smartscale.view.history;

import java.util.List;

public interface HistoryView {

    void showRecords(List<HistoryRecord> records);

    void hideLoading();

    void showDeleteDialog(String recordId);

}
