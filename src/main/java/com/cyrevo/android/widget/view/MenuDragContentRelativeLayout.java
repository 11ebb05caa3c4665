/*
 * Content pane for MenuDragLayout that keeps its children from receiving touches whenever the menu
 * is not fully closed, and closes the menu when the finger lifts; setDragLayout must be called
 * before the first touch event.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MenuDragContentRelativeLayout extends RelativeLayout {

    private MenuDragLayout dragLayout;

    public void setDragLayout(MenuDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    public MenuDragContentRelativeLayout(Context context) {
        super(context);
    }

    public MenuDragContentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuDragContentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While opened or mid-drag, every event is taken from the children.
        if (dragLayout.getStatus() != MenuDragLayout.DragStatus.CLOSED) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLayout.getStatus() != MenuDragLayout.DragStatus.CLOSED) {
            // All events are consumed, and only finger-up triggers the close, so a tap anywhere on
            // the content shuts the menu.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
