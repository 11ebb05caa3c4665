/*
 * Click handler bound to one HistoryRecord that starts AssessActivity_ with that record's
 * recordId, using the adapter's context.
 */
package com.cyrevo.smartscale.view.history;

import android.view.View;

import com.cyrevo.smartscale.view.assess.AssessActivity_;

final class ItemClickListener implements View.OnClickListener {

	private final HistoryAdapter adapter;
	private final HistoryRecord item;

	private ItemClickListener(HistoryAdapter adapter,
			HistoryRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	public static View.OnClickListener create(
			HistoryAdapter adapter, HistoryRecord item) {
		return new ItemClickListener(adapter, item);
	}

	@Override
	public final void onClick(View v) {
		// A request code of -1 is negative, so no result is delivered back.
		AssessActivity_.intent(adapter.context).recordId(item.recordId).startForResult(-1);
	}
}
