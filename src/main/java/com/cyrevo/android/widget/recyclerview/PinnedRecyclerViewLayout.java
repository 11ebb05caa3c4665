/*
 * Keeps a header view drawn over a list and, as the list scrolls, positions it and reports which
 * adapter position it stands for. setup captures the layout manager and adapter, inflates the
 * header, hides it and registers a PinnedScrollListener. Each scroll then calls updatePinnedView,
 * which shows the header, pushes it up while an incoming item of the pinned view type overlaps it,
 * and finds the nearest pinned-type item above the first completely visible item. The listener
 * hears only of changes to that position, tracked in pinnedPosition.
 */
package com.cyrevo.android.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RecyclerView置顶显示某几个item
 */
public class PinnedRecyclerViewLayout extends RelativeLayout {
    private static final String TAG = PinnedRecyclerViewLayout.class.getSimpleName();

    /**
     * Adapter view type that marks items the header stands for; compared with getItemViewType for
     * each scanned position.
     */
    public int pinnedViewType;

    public View pinnedView;

    public LinearLayoutManager layoutManager;

    public RecyclerView.Adapter adapter;

    /**
     * Last position passed to the listener; -1 until the first report, so a first result of -1 is
     * not reported.
     */
    int pinnedPosition = -1;

    public PinnedRecyclerViewLayout(Context context) {
        super(context);
    }

    public PinnedRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the header (inflated from pinnedLayoutRes) over the list and keeps it showing the
     * pinnedViewType item that is scrolled under it. The list's adapter must be set already.
     */
    public void setup(RecyclerView recyclerView, LinearLayoutManager layoutManager, int pinnedViewType,
            int pinnedLayoutRes, OnPinnedChangeListener listener) {
        this.layoutManager = layoutManager;
        this.adapter = recyclerView.getAdapter();
        this.pinnedViewType = pinnedViewType;
        // Inflating against this layout gives the header RelativeLayout.LayoutParams, which
        // updatePinnedView casts to set topMargin; attachToRoot is false because addView attaches
        // it below.
        pinnedView = LayoutInflater.from(getContext()).inflate(pinnedLayoutRes, this, false);
        // shown by the first updatePinnedView
        pinnedView.setVisibility(View.INVISIBLE);
        addView(pinnedView);
        setListener(listener);
        // The adapter was captured above, so setup must run after the list has its adapter.
        recyclerView.addOnScrollListener(new PinnedScrollListener(this));
    }

    /**
     * Runs on every scroll. It does nothing if setup has not inflated a header, and the first call
     * makes the header visible.
     */
    void updatePinnedView() {
        boolean updateTopPosition = pinnedView != null;
        if (pinnedView == null) {
            updateTopPosition = false;
        } else if (pinnedView.getVisibility() != View.VISIBLE) {
            pinnedView.setVisibility(View.VISIBLE);
        }
        if (updateTopPosition) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Stays -1 when no visible item has the pinned type; the view lookup then finds
            // nothing and the else branch resets the margin.
            int firstPinnedItem = -1;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                int layoutType = adapter.getItemViewType(i);
                if (layoutType == pinnedViewType) {
                    firstPinnedItem = i;
                    break;
                }
            }
            View firstVisView = layoutManager.findViewByPosition(firstPinnedItem);
            if (firstVisView != null) {
                int top = firstVisView.getTop();
                int pinnedHeight = pinnedView.getHeight();
                // 下一个pinned项顶到置顶View时,将置顶View向上推
                int dy = top >= 0 && top <= pinnedHeight ? top - pinnedHeight : 0;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pinnedView.getLayoutParams();
                lp.topMargin = dy;
                pinnedView.setLayoutParams(lp);
                pinnedView.invalidate();
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pinnedView.getLayoutParams();
                if (lp.topMargin != 0) {
                    lp.topMargin = 0;
                    pinnedView.setLayoutParams(lp);
                }
            }
            // Scans back from the item just above the first completely visible one. For example,
            // with that item at 5 and pinned types at 2 and 7, the result is 2.
            int minPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int pinnedPosition = -1;
            for (int i = minPosition - 1; i >= 0; i--) {
                int layoutType = adapter.getItemViewType(i);
                if (layoutType == pinnedViewType) {
                    pinnedPosition = i;
                    break;
                }
            }
            // 上方没有pinned项且首个可见的pinned项位于0时,置顶位置取0
            if (pinnedPosition == -1 && firstPinnedItem == 0) {
                pinnedPosition = 0;
            }
            // The field only updates when a listener exists, so attaching a listener later still
            // fires on the next scroll.
            if (pinnedPosition != this.pinnedPosition && listener != null) {
                listener.onPinnedChanged(this, pinnedView, pinnedPosition);
                this.pinnedPosition = pinnedPosition;
            }
        }
    }

    public interface OnPinnedChangeListener {
        /**
         * 置顶显示的item发生变化
         * @param pinnedLayout 当前置顶layout
         * @param topView 置顶显示的pinned view
         * @param topViewPosition pinnedView的位置,如果没有,为-1
         */
        void onPinnedChanged(PinnedRecyclerViewLayout pinnedLayout, View topView, int topViewPosition);
    }

    public void setListener(OnPinnedChangeListener listener) {
        this.listener = listener;
    }

    public OnPinnedChangeListener listener;
}
