/*
 * A RecyclerView that swaps itself for an empty view when there is no data, and that pages data
 * through a footer row. LoadMoreAdapter adds one footer item after the data rows. When scrolling
 * stops with that footer as the last completely visible item, the footer is shown and
 * OnLoadMoreListener is called. The loading flag blocks further calls until
 * setLoadingPending(false) clears it. The scroll listener reads layoutManager and loadMoreAdapter,
 * so a LinearLayoutManager and a LoadMoreAdapter must be set before the list scrolls.
 */
package com.cyrevo.android.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;

/**
 * 带底部加载更多View的RecyclerView,<b>使用该类必须配合{@link LoadMoreAdapter}使用</b>,支持添加空View
 */
public class RecyclerViewLoadMore extends RecyclerView {

    /** 底部加载更多View的视图类型 */
    private static final int TYPE_FOOT_VIEW = 16711681;

    /**
     * Set true when a load is started; while true, reaching the footer again shows it but starts
     * no new load.
     */
    public boolean loading;

    /**
     * Replaced only when a LoadMoreAdapter is set; setting another kind of adapter keeps the
     * previous one here.
     */
    public LoadMoreAdapter loadMoreAdapter;

    private LinearLayoutManager layoutManager;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Every adapter change notification recomputes whether the empty view or the list is shown.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {

        // For a LoadMoreAdapter the footer is left out of the count. Otherwise it would always
        // count 1 and the empty view would never appear. Example: 0 data rows gives getItemCount 1
        // but dataSize 0, so the list becomes GONE. Nothing changes when no empty view is set.
        private void updateEmptyState() {
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                int dataSize = 0;
                if (adapter instanceof LoadMoreAdapter) {
                    dataSize = ((LoadMoreAdapter) adapter).getDataCount();
                } else {
                    dataSize = adapter.getItemCount();
                }
                if (dataSize == 0) {
                    emptyView.setVisibility(VISIBLE);
                    RecyclerViewLoadMore.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    RecyclerViewLoadMore.this.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public final void onChanged() {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    private View emptyView;

    /**
     * Remembered so the observer can be detached from an adapter once it is replaced, leaving only
     * the current adapter driving the empty state.
     */
    private Adapter observedAdapter;

    public RecyclerViewLoadMore(Context context) {
        this(context, null);
    }

    public RecyclerViewLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the position on every scroll so the idle-state check below uses the last
                // layout.
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The footer sits at position getDataCount, so equality means the footer is
                    // completely visible. With 20 data rows, that is position 20.
                    if (lastVisiblePosition == loadMoreAdapter.getDataCount()) {
                        // Null until the adapter has created a footer holder.
                        if (loadMoreAdapter.footView != null) {
                            loadMoreAdapter.footView.setVisibility(VISIBLE);
                        }
                        if (loadMoreListener != null) {
                            if (!loading) {
                                loading = true;
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            if (adapter instanceof LoadMoreAdapter) {
                loadMoreAdapter = (LoadMoreAdapter) adapter;
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            // Applies the empty state for the new adapter's current data at once, without waiting
            // for a change notification.
            dataObserver.onChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        // Visibility is not recomputed here; it updates on the next setAdapter or change
        // notification.
        this.emptyView = emptyView;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) layout;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The listener's owner clears the pending load with false, so the next scroll to the end loads again.
     */
    public void setLoadingPending(boolean loading) {
        // Passing true also blocks load calls without one being triggered.
        this.loading = loading;
    }

    private static final class FootViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("WeakerAccess")
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 带底部加载更多View的Adapter
     */
    public abstract static class LoadMoreAdapter extends Adapter {

        public View footView;

        /**
         * 子类实现该方法获取数据大小
         * @return 数据大小
         */
        protected abstract int getDataCount();

        /**
         * 获取数据视图类型
         * @param position 位置
         * @return 视图类型
         */
        protected int getDataItemViewType(int position) {
            // Data types must differ from TYPE_FOOT_VIEW, or onCreateViewHolder would build a
            // footer for them.
            return 0;
        }

        @Override
        public final int getItemCount() {
            // One extra position for the footer, so the list holds at least one item even with no
            // data.
            return getDataCount() + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            if (position == getDataCount()) {
                return TYPE_FOOT_VIEW;
            }
            return getDataItemViewType(position);
        }

        /**
         * 子类实现该方法绑定数据视图
         * @param holder 视图持有者
         * @param position 位置
         */
        public abstract void onBindDataViewHolder(ViewHolder holder, int position);

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            // The footer has no data to bind.
            if (position != getDataCount()) {
                onBindDataViewHolder(holder, position);
            }
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_FOOT_VIEW) {
                // footView keeps the most recently created footer. It starts GONE, and the scroll
                // listener makes it visible on reaching the end.
                footView = inflater.inflate(R.layout.hs_recyclerviewloadmore_footview, parent, false);
                footView.setVisibility(GONE);
                WidgetUtils.adjustViews(footView);
                holder = new FootViewHolder(footView);
            } else {
                holder = onCreateDataViewHolder(parent, viewType);
            }
            return holder;
        }

        /**
         * 子类实现该方法创建数据视图
         * @param parent 视图容器
         * @param viewType 视图类型
         * @return 视图持有者
         */
        protected abstract ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
