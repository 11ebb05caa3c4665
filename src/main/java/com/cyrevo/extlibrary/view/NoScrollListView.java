/*
 * Lays out every row at full height instead of scrolling, so the list can sit inside another
 * scrolling container.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView{

	public NoScrollListView(Context context){
		super(context);
	}
	
	public NoScrollListView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
	}
	
	public NoScrollListView(Context context,AttributeSet attributeSet,int defStyle){
		super(context,attributeSet,defStyle);
	}
	
	/**
	 * Shifting right by two leaves the size inside the bits MeasureSpec reserves for it, since its
	 * top two bits hold the mode.
	 */
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    // 以最大高度测量，使列表在可滚动容器中完整展开
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	    super.onMeasure(widthMeasureSpec, expandSpec);  
	} 
}
