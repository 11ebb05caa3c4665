/*
 * Draws five rows of adapter text centred on the current item, the centre row in black with the
 * label appended, and turns vertical drags into item changes. Each row is twice TEXT_SIZE tall.
 * Drag distance builds up in offset, which shifts the drawing and steps the current item one row
 * at a time, and the remainder snaps by rounding on release. setCurrentItem wraps indexes when
 * cyclic and clamps them otherwise, and it calls the listener only when the item actually changes.
 */
package com.cyrevo.extlibrary.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：上下拖动选中一项，选中项在中间
 */
public class WheelView extends View {
	/** 文字大小（像素） */
	public static int TEXT_SIZE = 24;
	private static final int VISIBLE_ITEMS = 5;

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	private WheelAdapter adapter;
	private boolean cyclic;
	private String label;
	private int currentItem;
	private float lastY;
	private float offset;
	private OnWheelChangedListener changedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the current item into the new list without notifying, so item 30 with a 29-item
		// list becomes 28.
		currentItem = Math.min(currentItem, Math.max(0, adapter.getItemsCount() - 1));
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		this.changedListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo wraps negatives: with count 12, index -1 gives 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		int old = currentItem;
		currentItem = index;
		if (old != index && changedListener != null) {
			changedListener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for five rows, 240 px at text size 24; the width defaults to four text
		// sizes.
		setMeasuredDimension(getDefaultSize(TEXT_SIZE * 4, widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				offset = 0;
				return true;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				// Dragging down moves to earlier items: with 48 px rows, offset 100 gives steps 2
				// and leaves 4.
				int steps = (int) (offset / itemHeight());
				if (steps != 0) {
					offset -= steps * itemHeight();
					setCurrentItem(currentItem - steps);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The leftover snaps by rounding: 30 of 48 px moves one more item back.
				setCurrentItem(currentItem - Math.round(offset / itemHeight()));
				offset = 0;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		float centerY = getHeight() / 2f + offset;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (i == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// The baseline is lowered by a third of the text size so the text sits near the row
			// centre.
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight() + TEXT_SIZE / 3f, paint);
		}
	}
}
