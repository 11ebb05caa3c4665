package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View header, headerContent, footer;
	private TextView headerHint, footerHint;
	private View footerProgress;
	private int headerHeight;
	private boolean pullRefresh = true, pullLoad, refreshing, loading;
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private void setHeaderHeight(int height) {
		headerContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable == pullLoad) {
			return;
		}
		pullLoad = enable;
		if (enable) {
			addFooterView(footer, null, false);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		} else {
			removeFooterView(footer);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		if (!pullLoad || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
						&& (headerContent.getLayoutParams().height > 0 || dy > 0)) {
					int h = Math.max(0, headerContent.getLayoutParams().height + (int) (dy / 1.8f));
					setHeaderHeight(h);
					headerHint.setText(h > headerHeight ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
					return true;
				}
				if (pullLoad && dy < 0 && getLastVisiblePosition() == getCount() - 1
						&& !canScrollVertically(1)) {
					footerHint.setText(R.string.xlistview_footer_hint_ready);
				}
				break;
			default:
				lastY = -1;
				int h = headerContent.getLayoutParams().height;
				if (pullRefresh && !refreshing && h > 0) {
					if (h > headerHeight) {
						refreshing = true;
						setHeaderHeight(headerHeight);
						headerHint.setText(R.string.xlistview_header_hint_loading);
						if (listener != null) {
							listener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
				} else if (pullLoad && getLastVisiblePosition() == getCount() - 1 && getCount() > 2
						&& !canScrollVertically(1) && getFirstVisiblePosition() > 0) {
					startLoadMore();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
