/*
 * Scroll view that never takes touch events away from its children.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressWarnings("PMD")
public class BottomDragHelperView extends ScrollView {

    public BottomDragHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomDragHelperView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children see every gesture; scrolling comes only from touches that no child handles.
        return false;
    }
}
