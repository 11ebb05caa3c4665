/*
 * Horizontal scroll view that passes each new horizontal offset to a single listener, which
 * AddAdjustGram uses to turn ruler position into weight.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScaleplateScrollView extends HorizontalScrollView {
	private OnScrollChangedListener onScrollChangedListener = null;
	
	public ScaleplateScrollView(Context context) {
		super(context);
	}
	
	public ScaleplateScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if(super.getScrollX()<0)
			super.scrollBy(0,0);
		// Reports the offset read after super has handled the scroll. With no listener set,
		// scrolls go unreported.
		if(onScrollChangedListener!=null)
			onScrollChangedListener.onScrollChanged(super.getScrollX());
	}
	
	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener =  onScrollChangedListener;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int scrollX);
	}
}
