/*
 * Side-menu layout: the first child is the menu, a shadow image is inserted after it when
 * shadowEnabled, and the next child is the content pane, which ViewDragHelper slides right to
 * uncover the menu. offset tracks the content's left edge between 0 (closed) and maxOffset, a
 * fraction of the menu's measured width, and onLayout places both panes from it. As the drag
 * moves, onViewPositionChanged updates offset, slides, scales and fades the menu, and fades a
 * black background tint; on release the content settles open or closed through computeScroll.
 * Interception starts only after setDragEnable(true) and skips touches inside dragExcludedViews.
 */
package com.cyrevo.android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrevo.smartscale.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuDragLayout extends FrameLayout {

    private ImageView shadowView;
    private boolean shadowEnabled = true;
    /**
     * Current left edge of the content pane, kept within 0 to maxOffset; getStatus derives the
     * state from it.
     */
    private int offset;
    private int menuWidth;
    /**
     * Offset of the fully opened content, menuWidth times widthPercent: a 1000-pixel menu with the
     * default 0.7 opens to 700.
     */
    private int maxOffset;
    private int contentHeight;

    private ViewDragHelper dragHelper;
    private GestureDetectorCompat scrollDetector;

    private RelativeLayout leftView;
    private MenuDragContentRelativeLayout mainView;

    private float widthPercent;

    private boolean dragEnabled;
    /**
     * Touches starting inside any of these views, compared by global visible bounds, never start a
     * menu drag from onInterceptTouchEvent.
     */
    public List<View> dragExcludedViews = new ArrayList<View>();

    private Context context;
    private MenuDragListener dragListener;

    public MenuDragLayout(Context context) {
        this(context, null);
    }

    private int status = DragStatus.CLOSED;

    public MenuDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // context is assigned only here, after the chained constructor returns; onFinishInflate
        // reads it to build the shadow.
        this.context = context;
    }

    public MenuDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollDetector = new GestureDetectorCompat(context, new HorizontalScrollListener());
        dragHelper = ViewDragHelper.create(this, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuDragLayout);
        int n = a.getIndexCount();
        // Default share of the menu width the content slides by, overridden by hsWidthPercent.
        widthPercent = 0.7f;
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MenuDragLayout_hsWidthPercent) {
                widthPercent = a.getFloat(attr, widthPercent);
            }
        }
        a.recycle();

    }

    public static final class DragStatus {
        public static final int DRAGGING = 1;
        public static final int OPENED = 2;
        public static final int CLOSED = 3;

        private static final int[] STATUS_VALUES = {DRAGGING, OPENED, CLOSED};

        protected DragStatus() {
        }

    }

    public final void open() {
        // Slides the content to the open offset; computeScroll then advances the helper's
        // animation.
        if (dragHelper.smoothSlideViewTo(mainView, maxOffset, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public final void close() {
        if (dragHelper.smoothSlideViewTo(mainView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Recomputes the state from offset on every call and stores it in status, so any offset
     * strictly between 0 and maxOffset reads as DRAGGING.
     */
    public int getStatus() {
        if (offset == 0) {
            status = DragStatus.CLOSED;
        } else if (offset == maxOffset) {
            status = DragStatus.OPENED;
        } else {
            status = DragStatus.DRAGGING;
        }
        return status;
    }

    public ViewGroup getVg_main() {
        return mainView;
    }

    public ViewGroup getVg_left() {
        return leftView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (shadowEnabled) {
            shadowView = new ImageView(context);
            shadowView.setImageResource(R.drawable.hs_shadow);

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Inserted at index 1 so it sits between the menu and the content, which moves to
            // index 2.
            addView(shadowView, 1, lp);
        }
        // The menu must be a RelativeLayout and the content a MenuDragContentRelativeLayout, or
        // these casts throw ClassCastException.
        leftView = (RelativeLayout) getChildAt(0);
        mainView = (MenuDragContentRelativeLayout) getChildAt(shadowEnabled ? 2 : 1);
        mainView.setDragLayout(this);
        // Both panes are clickable so touches on them are consumed rather than passed to views
        // behind.
        leftView.setClickable(true);
        mainView.setClickable(true);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        // Any child can be captured, including the menu and the shadow; onViewPositionChanged
        // turns a drag on another child into content movement.
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                          int dy) {
            // A content drag sets offset to its new left; a menu drag adds the menu's new left,
            // which equals the step just taken because the menu is laid back at 0 after each move.
            if (changedView == mainView) {
                offset = left;
            } else {
                offset += left;
            }
            if (offset < 0) {
                offset = 0;
            } else if (offset > maxOffset) {
                offset = maxOffset;
            }

            if (shadowEnabled) {
                // The shadow covers the same span as the content.
                shadowView.layout(offset, 0, offset + menuWidth, contentHeight);
            }
            // dragging the menu itself keeps it in place and moves the content instead
            if (changedView == leftView) {
                leftView.layout(0, 0, menuWidth, contentHeight);
                mainView.layout(offset, 0, offset + menuWidth, contentHeight);
            }

            // percent runs from 0 when closed to 1 when fully open.
            float percent = offset / (float) (maxOffset);

            // For a 1000-wide menu at percent 0.5 the menu is shifted by -217.4, scaled to 0.75
            // and half transparent; at percent 1 it sits at its natural place, size and full
            // opacity.
            ViewHelper.setTranslationX(leftView, -leftView.getWidth() / 2.3f + (leftView.getWidth() / 2.3f) * percent);
            ViewHelper.setScaleX(leftView, 0.5f + 0.5f * percent);
            ViewHelper.setScaleY(leftView, 0.5f + 0.5f * percent);
            ViewHelper.setAlpha(leftView, percent);
            // fade the background tint from black to transparent as the menu opens
            Drawable background = getBackground();
            if (background != null) {
                int startColor = Color.BLACK;
                int endColor = Color.TRANSPARENT;
                int startA = (startColor >> 24) & 0xff;
                int startR = (startColor >> 16) & 0xff;
                int startG = (startColor >> 8) & 0xff;
                int startB = (startColor) & 0xff;

                int endA = (endColor >> 24) & 0xff;
                int endR = (endColor >> 16) & 0xff;
                int endG = (endColor >> 8) & 0xff;
                int endB = (endColor) & 0xff;

                // Each channel is interpolated linearly; from black to transparent only alpha
                // changes, so at percent 0.5 alpha is 255 - 127 = 128 and the filter colour is
                // 0x80000000, drawn over the background by SRC_OVER.
                int resultA = startA + (int) ((endA - startA) * percent);
                int resultR = startR + (int) ((endR - startR) * percent);
                int resultG = startG + (int) ((endG - startG) * percent);
                int resultB = startB + (int) ((endB - startB) * percent);
                int result = ((resultA << 24) | (resultR << 16) | (resultG << 8) | resultB);
                background.setColorFilter(result, PorterDuff.Mode.SRC_OVER);
            }

            // status must be read before getStatus, which overwrites it.
            int oldStatus = status;
            int newStatus = getStatus();
            if (oldStatus != newStatus) {
                if (status == DragStatus.CLOSED) {
                    if (dragListener != null) {
                    }
                } else {
                    int openedStatus = DragStatus.OPENED;
                }
            }
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // Velocity decides first; with no horizontal velocity the content opens past 30% of
            // maxOffset or the menu past 70%: with maxOffset 700 that means beyond 210 or 490,
            // otherwise it closes.
            if (xvel > 0) {
                open();
            } else if (xvel < 0) {
                close();
            } else {
                if (releasedChild == mainView && offset > maxOffset * 0.3) {
                    open();
                } else if (releasedChild == leftView && offset > maxOffset * 0.7) {
                    open();
                } else {
                    close();
                }
            }
        }

        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper's touch-slop check accept sideways drags; the
            // vertical range and vertical clamp keep their defaults of zero, so no child moves
            // vertically.
            return 100;
        }

        @Override
        public int getOrderedChildIndex(int index) {
            return super.getOrderedChildIndex(index);
        }

        public int clampViewPositionHorizontal(View child, int left,
                                               int dx) {
            // Bounds are checked against offset plus this step rather than the child's left, so
            // the content pane stays within 0 to maxOffset.
            if (offset + dx < 0) {
                left = 0;
            } else if (offset + dx > maxOffset) {
                left = maxOffset;
            }
            return left;
        }
    };

    public void setDragEnable(boolean dragEnable) {
        // Off by default, so onInterceptTouchEvent starts drags only after this is called with
        // true.
        this.dragEnabled = dragEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        final int action = MotionEventCompat.getActionIndex(ev);
        final float x = MotionEventCompat.getX(ev, action);
        final float y = MotionEventCompat.getY(ev, action);
        if (dragEnabled) {
            boolean isContained = false;
            Point globalOffset = new Point();
            // The layout's global offset puts the event's local coordinates in the same space as
            // the excluded views' global rectangles.
            getGlobalVisibleRect(new Rect(), globalOffset);
            int x_int = (int) x + globalOffset.x;
            int y_int = (int) y + globalOffset.y;
            for (View v : dragExcludedViews) {
                Rect bounds = new Rect();
                v.getGlobalVisibleRect(bounds);
                if (bounds.contains(x_int, y_int)) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                boolean toInterceptDrag = false;
                try {
                    toInterceptDrag = dragHelper.shouldInterceptTouchEvent(ev);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                boolean toInterceptScroll = scrollDetector.onTouchEvent(ev);
                // Intercept only when the helper wants the drag and the motion is mostly
                // horizontal.
                result = toInterceptDrag && toInterceptScroll;
            } else {
                result = super.onInterceptTouchEvent(ev);
            }
        } else {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Replaces FrameLayout's layout: the menu stays at 0 and the content sits at offset, both
        // sized from the menu's measured width and height.
        leftView.layout(0, 0, menuWidth, contentHeight);
        mainView.layout(offset, 0, offset + menuWidth, contentHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes come from the menu's measured dimensions, not from w and h, and maxOffset follows
        // from them.
        menuWidth = leftView.getMeasuredWidth();
        contentHeight = leftView.getMeasuredHeight();
        maxOffset = (int) (menuWidth * widthPercent);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from the helper is logged; returning true keeps the rest of the gesture
        // coming here.
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // True only when horizontal movement is more than twice the vertical: 30 across and 10
            // down passes, 30 across and 20 down does not.
            return Math.abs(distanceX) * 0.5f > Math.abs(distanceY);
        }
    }

    public void setDragListener(MenuDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface MenuDragListener {
    }
}
