/*
 * Hosts a bottom panel (dragView) that the user drags upward to open and downward to close, with
 * ViewDragHelper doing the tracking and the settle animation. Touches landing on dragView are
 * intercepted only when the helper wants them and the scroll detector judges the gesture mostly
 * vertical. Once captured, BottomDragCallback keeps motion on the vertical axis and grows the
 * panel's height by each upward step so its bottom edge stays put. On release the panel settles
 * open or closed according to which way it moved, and computeScroll advances that slide frame by
 * frame. When a shade drawable is configured, the shade view listens for taps while open and
 * closes the panel.
 */
package com.cyrevo.android.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrevo.smartscale.R;

public class BottomDragLayout extends RelativeLayout {
	private Drawable shadeDrawable;
	BottomDragListener dragListener;

	ViewDragHelper dragHelper;
	private GestureDetectorCompat scrollDetector;
	private GestureDetectorCompat tapDetector;
	public View dragView;
	public View shadeView;
	/**
	 * Overshoot in pixels allowed past both the open and the closed position while dragging; the
	 * hsTopOffset attribute overrides the default of 20.
	 */
	private int dragSlack = 20;

	/**
	 * Top, height and width of dragView as first captured; a dragViewHeight of zero marks that no
	 * capture has happened yet.
	 */
	private int dragViewTop;
	private int dragViewHeight;
	private int dragViewWidth;
	private int dragOffset;
	/**
	 * Top that dragView slides to when opened, set on the first capture.
	 */
	int openedTop;

	private Context context;

	public BottomDragLayout(Context context) {
		this(context, null);
	}

	public BottomDragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomDragLayout);
		int n = a.getIndexCount();
		for (int i = 0; i < n; ++i) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.BottomDragLayout_hsTopOffset) {
				dragSlack = a.getDimensionPixelOffset(R.styleable.BottomDragLayout_hsTopOffset, dragSlack);
			} else if (attr == R.styleable.BottomDragLayout_hsShadeDrawable) {
				shadeDrawable = a.getDrawable(R.styleable.BottomDragLayout_hsShadeDrawable);
			}
		}
		a.recycle();
		dragHelper = ViewDragHelper.create(this, new BottomDragCallback());
		scrollDetector = new GestureDetectorCompat(context, new VerticalScrollListener());

		if (shadeDrawable != null) {
			shadeView = new View(context);
			// Clickable so the shade takes the down event itself and keeps receiving the rest of
			// the gesture, which shadeTouchListener hands to the tap detector.
			shadeView.setClickable(true);
			ViewCompat.setAlpha(shadeView, 0.0f);
			shadeView.setBackgroundDrawable(shadeDrawable);
		}

		tapDetector = new GestureDetectorCompat(context, new TapCloseListener());

	}

	/**
	 * Turns off child and padding clipping on each ancestor of view, one parent per call, stopping
	 * after dragParentView is changed or when a parent is not a ViewGroup, so content drawn
	 * outside its parents' bounds stays visible.
	 */
	public static void disableParentClip(View view, ViewGroup dragParentView) {
		if (view.getParent() instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			Log.i("BottomDragLayout", String.format("setParentClip:%s", (viewGroup).getClass()));

			viewGroup.setClipToPadding(false);
			viewGroup.setClipChildren(false);

			if (viewGroup == dragParentView) {
				return;
			}

			disableParentClip(viewGroup, dragParentView);
		}
	}

	public interface BottomDragListener {
		void onOpened();

		void onClosed();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private class BottomDragCallback extends ViewDragHelper.Callback {
		private int capturedTop;

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the panel can be captured; any other child is left to normal touch handling.
			boolean result = dragView == child;
			Log.i("BottomDragLayout", String.format("child==dragView:%s", result));
			if (dragView == child) {
				// on the first capture, freeze the drag view's size and compute the open position
				if (dragViewHeight == 0) {
					dragViewHeight = dragView.getHeight();
					dragViewWidth = dragView.getWidth();
					dragViewTop = dragView.getTop();
					RelativeLayout.LayoutParams lpDragView = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
					lpDragView.addRule(RelativeLayout.BELOW, 0); // drop the BELOW anchor
					// Pinning the measured size in pixels lets onViewPositionChanged grow the
					// height by exact amounts from here on.
					lpDragView.height = dragViewHeight;
					lpDragView.width = dragViewWidth;

					dragView.setLayoutParams(lpDragView);
					if (dragView instanceof ViewGroup) {
						ViewGroup view = (ViewGroup) dragView;
						// If the panel's first child is taller than the panel, opening lifts the
						// panel just enough to show that child in full: with a layout 1000 high
						// and a 600-high child, openedTop is 400; otherwise the panel opens to the
						// top padding.
						if (view.getChildCount() > 0) {
							int subHeight = view.getChildAt(0).getHeight();
							if (subHeight > dragView.getHeight()) {
								openedTop = getHeight() - subHeight;
							} else {
								openedTop = getPaddingTop();
							}
						} else {
							openedTop = getPaddingTop();
						}
					} else {
						openedTop = getPaddingTop();
					}

					if (shadeView != null) {
						// The context must be an Activity here, or the cast throws
						// ClassCastException.
						View decor = ((Activity) context).getWindow().getDecorView();
						int decorHeight = decor.getHeight();
						LayoutParams lpShadeView = (LayoutParams) shadeView.getLayoutParams();
						// For a layout 1700 high at top 200 inside a decor view 1920 high, the
						// shade's top margin comes to -20.
						lpShadeView.topMargin = getHeight() - decorHeight + getTop();
						shadeView.setLayoutParams(lpShadeView);
						dragOffset = dragViewTop - openedTop;
					}
				}
			}
			return result;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// With height 1000, a 300-high panel, no bottom padding and slack 20, the panel stays
			// between openedTop - 20 and 720.
			int topBound = openedTop - dragSlack;
			final int bottomBound = getHeight() - (dragViewHeight + getPaddingBottom()) + dragSlack;
			if (top < topBound) {
				top = topBound;
			} else if (top > bottomBound) {
				top = bottomBound;
			}

			return top;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Returning the current left keeps the panel from moving sideways.
			return dragView.getLeft();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			// Any positive value marks the panel as vertically draggable for the helper's
			// touch-slop check; the value also feeds the helper's settle duration.
			return 100;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// Being non-zero after capture, horizontal motion also counts toward the touch slop,
			// though the horizontal clamp still holds the panel in place.
			return dragViewWidth;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			Log.i("BottomDragLayout", String.format("%s,%s", capturedTop, releasedChild.getTop()));
			// Direction alone decides: a release above the capture top opens, below closes, and a
			// release at the same top starts no settle; velocity is not used.
			if (capturedTop > releasedChild.getTop()) {
				openDrawer();
			} else if (capturedTop < releasedChild.getTop()) {
				closeDrawer();
			}
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			// Remembered so onViewReleased can tell which way the panel moved.
			capturedTop = capturedChild.getTop();
			Log.i("BottomDragLayout", "onViewCaptured");
			super.onViewCaptured(capturedChild, activePointerId);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx,
				int dy) {
			// grow the drag view by the distance it moved up
			RelativeLayout.LayoutParams lpDragView = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
			// dy is negative when moving up, so an upward step of 50 adds 50 to the height and the
			// bottom edge stays fixed; a downward step shrinks it by the same amount.
			lpDragView.height += -dy;
			dragView.setLayoutParams(lpDragView);
		}
	}

	@Override
	public void computeScroll() {
		// Advances the settle started by smoothSlideViewTo one step and schedules the next frame
		// until it finishes.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * The shade starts taking taps and the listener hears onOpened as soon as the slide begins,
	 * not when it ends.
	 */
	void openDrawer() {
		if (dragHelper.smoothSlideViewTo(dragView, dragView.getLeft(), openedTop)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
		if (shadeView != null) {
			shadeView.setOnTouchListener(shadeTouchListener);
		}
		if (dragListener != null) {
			dragListener.onOpened();
		}
	}

	public final void closeDrawer() {
		// The closed top is the layout height minus the frozen panel height and bottom padding,
		// the lower clamp bound without slack.
		if (dragHelper.smoothSlideViewTo(dragView, dragView.getLeft(), getHeight() - (dragViewHeight + getPaddingBottom()))) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
		if (shadeView != null) {
			shadeView.setOnTouchListener(null);
		}
		if (dragListener != null) {
			dragListener.onClosed();
		}
	}

	private class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// True only when vertical movement is more than twice the horizontal: 30 down and 10
			// across passes (15 > 10), 30 down and 20 across does not.
			return Math.abs(distanceY) * 0.5f > Math.abs(distanceX);
		}
	}

	private class TapCloseListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Only a confirmed single tap closes; scrolls and flings return true so they are consumed
		 * without closing.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			closeDrawer();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.i("BottomDragLayout", String.format("onLayout:%s,%s,%s,%s,%s", changed, l, t, r, b));
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result;
		// Despite its name, action holds the pointer index, used to read that pointer's
		// coordinates.
		final int action = MotionEventCompat.getActionIndex(ev);
		final float x = MotionEventCompat.getX(ev, action);
		final float y = MotionEventCompat.getY(ev, action);
		Rect bounds = new Rect();
		// getHitRect gives bounds in this layout's coordinates when dragView is a direct child,
		// matching the event's x and y.
		dragView.getHitRect(bounds);
		if (bounds.contains((int) x, (int) y)) {
			boolean toInterceptDrag = false;
			try {
				// An exception from the helper is logged and treated as no intercept.
				toInterceptDrag = dragHelper.shouldInterceptTouchEvent(ev);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			boolean toInterceptScroll = scrollDetector.onTouchEvent(ev);
			// If the helper began tracking but the gesture is not mostly vertical, abort drops
			// that state so it does not carry into later events.
			if (toInterceptDrag && !toInterceptScroll) {
				dragHelper.abort();
			}
			// Intercept only when both agree, leaving sideways or ambiguous gestures to the
			// panel's children.
			boolean toInterceptAll = toInterceptDrag && toInterceptScroll;
			result = toInterceptAll;
			Log.i("BottomDragLayout", String.format("toInterceptAll:%s", toInterceptAll));
		} else {
			result = super.onInterceptTouchEvent(ev);
		}
		return result;

	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		try {
			// An IllegalArgumentException from the helper is logged and the event still goes to
			// the superclass.
			dragHelper.processTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		boolean handled = super.onTouchEvent(event);
		// Returning true while a view is captured keeps the rest of the drag coming to this
		// layout.
		return handled || dragHelper.getCapturedView() != null;
	}

	OnTouchListener shadeTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return tapDetector.onTouchEvent(event);
		}
	};

	public void setOnDragListener(BottomDragListener dragListener) {
		this.dragListener = dragListener;
	}
}
