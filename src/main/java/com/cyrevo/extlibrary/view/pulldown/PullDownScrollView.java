/*
 * Adds the header from an IPullDownElastic as the first child, hidden above the content by a
 * negative top margin. A downward drag that starts while the second child cannot scroll up is
 * intercepted, and onTouchEvent then reveals the header by half the finger distance. It flips
 * between the pull and release states at the header height. Lifting past that height enters
 * REFRESHING and calls the listener, and touches stay ignored until finishRefresh hides the
 * header.
 */
package com.cyrevo.extlibrary.view.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：内含一个可滚动的子控件，在顶部下拉时露出弹性头部，松手超过头部高度即刷新
 */
public class PullDownScrollView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(PullDownScrollView view);
	}

	private RefreshListener refreshListener;
	private IPullDownElastic elastic;
	private View header;
	private int headerHeight;
	/**
	 * While REFRESHING, both touch methods return false until finishRefresh sets DONE again.
	 */
	private int state = IPullDownElastic.DONE;
	private float startY;
	private boolean dragging;

	public PullDownScrollView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setPullDownElastic(IPullDownElastic elastic) {
		this.elastic = elastic;
		headerHeight = elastic.getElasticHeight();
		header = elastic.getElasticLayout();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// Index 0 keeps the content view at index 1, where contentAtTop looks; a 120 px header
		// gets top margin -120.
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
	}

	private void setHeaderOffset(int shown) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// With headerHeight 120, shown 0 gives -120 (hidden), 60 gives -60, and 120 gives 0 (fully
		// shown).
		lp.topMargin = shown - headerHeight;
		header.setLayoutParams(lp);
	}

	private boolean contentAtTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (elastic == null || state == IPullDownElastic.REFRESHING) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - startY > 0 && contentAtTop()) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (elastic == null || state == IPullDownElastic.REFRESHING) {
			return false;
		}
		// A 300 px drag shows 150 px of header; an upward drag is clamped to 0.
		int shown = (int) Math.max(0, (ev.getY() - startY) / 2);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				setHeaderOffset(shown);
				state = shown >= headerHeight ? IPullDownElastic.RELEASE_To_REFRESH : IPullDownElastic.PULL_To_REFRESH;
				elastic.changeElasticState(state, false);
				elastic.setTips(state == IPullDownElastic.RELEASE_To_REFRESH ? "松开刷新" : "下拉刷新");
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// Judged at the lift position, so pulling back under the threshold before lifting
				// cancels the refresh.
				if (shown >= headerHeight) {
					state = IPullDownElastic.REFRESHING;
					setHeaderOffset(headerHeight);
					elastic.changeElasticState(state, false);
					elastic.setTips("正在刷新...");
					elastic.showArrow(View.GONE);
					elastic.showProgressBar(View.VISIBLE);
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				} else {
					state = IPullDownElastic.DONE;
					setHeaderOffset(0);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新结束，隐藏头部
	 */
	public void finishRefresh(String lastUpdateText) {
		if (elastic == null) {
			return;
		}
		state = IPullDownElastic.DONE;
		elastic.changeElasticState(state, false);
		elastic.setLastUpdateText(lastUpdateText);
		elastic.showArrow(View.VISIBLE);
		elastic.showProgressBar(View.GONE);
		setHeaderOffset(0);
	}
}
