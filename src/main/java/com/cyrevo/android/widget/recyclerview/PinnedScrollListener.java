/*
 * Forwards each scroll of the list to the pinned layout so its header offset and pinned position
 * are recomputed.
 */
package com.cyrevo.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

public final class PinnedScrollListener extends RecyclerView.OnScrollListener {

    final PinnedRecyclerViewLayout layout;

    public PinnedScrollListener(PinnedRecyclerViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        layout.updatePinnedView();
    }
}
