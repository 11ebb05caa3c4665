package com.cyrevo.android.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyrevo.android.widget.wheel.adapter.WheelAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: five items are shown, the current one in the middle. A drag moves the items and
 * takes the one nearest to the middle as current; a fling keeps it turning and it then settles on
 * an item. Changing listeners are told of every change of the current item.
 */
public class WheelView2 extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 300;

    private WheelAdapterBase adapter;
    private int currentItem = 0;
    private int itemHeight = 0;
    // how far the items are drawn below their rest position, in pixels
    private float scrollOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private int[] shadowColors;
    private Drawable foreground;
    private final List<TextView> itemViews = new ArrayList<TextView>();

    private final Scroller scroller;
    private boolean scrolling;
    private boolean settling;
    private int lastScrollerY;
    private float lastTouchY;
    private VelocityTracker velocityTracker;

    public WheelView2(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    /**
     * @param resId drawable of the whole wheel; -1 for none
     */
    public void setWheelBackground(int resId) {
        if (resId > 0) {
            setBackgroundResource(resId);
        }
    }

    /**
     * @param resId drawable behind the current item; -1 for none
     */
    public void setWheelForeground(int resId) {
        foreground = resId > 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * The current item is kept, but not past the new last item (told to no one).
     */
    public void setViewAdapter(WheelAdapterBase adapter) {
        this.adapter = adapter;
        itemHeight = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Clamps index into the items. The item is current at once; animated only turns the wheel
     * there on screen.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        notifyChanged();
        if (animated && getItemHeight() > 0) {
            // the old item stays in the middle, then the wheel turns to the new one
            scrollOffset += (index - old) * itemHeight;
            settle();
        } else {
            scroller.forceFinished(true);
            scrolling = false;
            scrollOffset = 0;
            invalidate();
        }
    }

    /**
     * Height of one item (0 without adapter).
     */
    public int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            TextView view = adapter.getItem(0, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        return itemHeight;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged() {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        TextView view = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getItemsCount(); i++) {
            view = adapter.getItem(i, view);
            view.measure(unspecified, unspecified);
            width = Math.max(width, view.getMeasuredWidth());
        }
        int h = getItemHeight();
        width += getPaddingLeft() + getPaddingRight() + h / 2;
        int height = h * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int width = getWidth();
        int centerTop = (getHeight() - h) / 2;
        if (foreground != null) {
            foreground.setBounds(0, centerTop, width, centerTop + h);
            foreground.draw(canvas);
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        int slot = 0;
        for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
            if (i < 0 || i >= getItemsCount()) {
                continue;
            }
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            TextView view = adapter.getItem(i, itemViews.get(slot));
            itemViews.set(slot, view);
            int itemWidth = width - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, itemWidth, h);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + (i - currentItem) * h + scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        if (shadowColors != null) {
            GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
            top.setBounds(0, 0, width, centerTop);
            top.draw(canvas);
            GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            bottom.setBounds(0, centerTop + h, width, getHeight());
            bottom.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrolling = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewConfiguration config = ViewConfiguration.get(getContext());
                velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > config.getScaledMinimumFlingVelocity()) {
                    lastScrollerY = 0;
                    settling = false;
                    scrolling = true;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels; the item nearest to the middle becomes current. Past the first
     * or last item the wheel stops half an item out.
     */
    private void scrollBy(float dy) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        scrollOffset += dy;
        boolean changed = false;
        while (scrollOffset > h / 2f && currentItem > 0) {
            currentItem--;
            scrollOffset -= h;
            changed = true;
        }
        while (scrollOffset < -h / 2f && currentItem < getItemsCount() - 1) {
            currentItem++;
            scrollOffset += h;
            changed = true;
        }
        scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
        if (changed) {
            notifyChanged();
        }
        invalidate();
    }

    private void settle() {
        if (scrollOffset == 0) {
            scrolling = false;
            invalidate();
            return;
        }
        lastScrollerY = 0;
        settling = true;
        scrolling = true;
        scroller.startScroll(0, 0, 0, -Math.round(scrollOffset), SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (settling) {
                scrollOffset += y - lastScrollerY;
                invalidate();
            } else {
                scrollBy(y - lastScrollerY);
            }
            lastScrollerY = y;
        }
        if (scroller.isFinished()) {
            if (settling) {
                scrolling = false;
                settling = false;
                scrollOffset = 0;
                invalidate();
            } else {
                settle();
            }
        } else {
            invalidate();
        }
    }
}
