/*
 * Implements the history screen's HistoryView. setupViews configures the top bar, pull-to-refresh,
 * load-more, the pinned month header and the list adapter, then asks a new HistoryPresenter for
 * the first page. The presenter calls back through HistoryView: showRecords replaces the adapter's
 * list, hideLoading stops every loading indicator, and showDeleteDialog asks for confirmation
 * before requesting a delete. All view fields must be assigned before setupViews runs.
 */
package com.cyrevo.smartscale.view.history;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.android.widget.cpb.CircleProgressBar;
import com.cyrevo.android.widget.recyclerview.PinnedRecyclerViewLayout;
import com.cyrevo.android.widget.recyclerview.RecyclerViewLoadMore;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.util.List;

public class HistoryBaseActivity extends BaseActivity implements HistoryView {

    protected RecyclerViewLoadMore recyclerView;

    protected ImageView backButton;

    protected TextView rightTextView;

    protected TextView titleView;

    protected ImageView rightIconView;

    protected CircleProgressBar progressBar;

    protected View emptyView;

    protected SwipeRefreshLayout refreshLayout;

    protected PinnedRecyclerViewLayout pinnedLayout;

    private HistoryAdapter adapter;

    private HistoryPresenter presenter;

    protected final void setupViews() {
        // top bar
        titleView.setText(R.string.hs_history_title);

        rightIconView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);

        // content
        presenter = new HistoryPresenter(this, this);

        // The presenter is created just above because this listener holds it directly. A pull
        // calls loadRecords, which always fetches page 1.
        refreshLayout.setOnRefreshListener(HistoryRefreshListener.create(presenter));

        refreshLayout.setColorSchemeResources(R.color.hs_background);

        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh is enabled only while item 0 is fully visible, so a downward
                // swipe mid-list scrolls instead of refreshing. When no item is fully shown, the
                // position is -1 and refresh is disabled.
                refreshLayout.setEnabled(firstVisibleItem == 0);
            }

        });

        // On reaching the list's end, the refresh spinner is shown and the next page is requested;
        // hideLoading later clears both the spinner and the load-more pending flag.
        recyclerView.setOnLoadMoreListener(() -> {
            refreshLayout.setRefreshing(true);
            presenter.loadMoreRecords();
        });

        recyclerView.setEmptyView(emptyView);

        adapter = new HistoryAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // The callback writes the timeStr of the record at the pinned position into the pinned
        // title view. position indexes adapter.items.
        pinnedLayout.setup(recyclerView, layoutManager, 1, R.layout.hs_history_item_title, (layout, view, position) -> {
            Log.i("HistoryActivity", String.format("OnRecyclerViewPinned:%s", position));

            // Only the layout with id prvl_history is handled; callbacks from any other layout are
            // ignored.
            switch (layout.getId()) {
                case R.id.prvl_history:
                    HistoryRecord item = adapter.items.get(position);
                    TextView pinnedTextView = (TextView) view.findViewById(R.id.tv_history_item_title);
                    pinnedTextView.setText(item.timeStr);
                    break;
                default:
                    break;
            }
        });

        // The first load runs last, so the adapter and all listeners are ready when records
        // arrive.
        presenter.loadRecords();
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public final void showRecords(List<HistoryRecord> records) {
        // The list is replaced by reference. Each load delivers a new sorted list of every cached
        // record, so the whole list is redrawn.
        adapter.items = records;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showDeleteDialog(String recordId) {
        // The dialog is shown before its background and content are set. Because it is not
        // cancelable, back presses and outside touches do nothing, and only the two buttons close
        // it.
        Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.hs_delete_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_delete_cancel);
        Button sureButton = (Button) dialog.findViewById(R.id.btn_delete_sure);

        sureButton.setOnClickListener(listener -> {
            // The delete request starts before the dialog closes; its result arrives through
            // DeleteRecordSubscriber.
            presenter.deleteRecord(recordId);
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(listener -> {
            dialog.dismiss();
        });
    }

    @Override
    public final void hideLoading() {
        // All three indicators are cleared because the request may have been started by the first
        // load, a pull refresh or load-more.
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setLoadingPending(false);
    }

}
