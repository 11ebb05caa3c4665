package com.cyrevo.android.widget.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator with the percentage in its middle. setAnchorProgress moves the shown
 * progress to a new value over a short time; when it reaches 100 the end listener is told.
 */
public class CircleProgressBar extends View {

    public interface OnEndListener {
        void onEnd();
    }

    private static final int MAX = 100;
    // time for the whole way from 0 to 100
    private static final long FULL_DURATION = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private ValueAnimator animator;
    private OnEndListener onEndListener;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnEndListener(OnEndListener listener) {
        onEndListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Shows progress (0..100) at once.
     */
    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        showProgress(progress);
    }

    /**
     * Moves the shown progress to progress (0..100) over a time that grows with the distance.
     */
    public void setAnchorProgress(int progress) {
        int target = Math.max(0, Math.min(MAX, progress));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(this.progress, target);
        animator.setDuration(FULL_DURATION * Math.abs(target - this.progress) / MAX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void showProgress(int value) {
        int old = progress;
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (progress == MAX && old != MAX && onEndListener != null) {
            onEndListener.onEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawOval(ringBounds, ringPaint);
        ringPaint.setColor(0xFF3DBE8B);
        canvas.drawArc(ringBounds, -90, 360f * progress / MAX, false, ringPaint);
        textPaint.setTextSize(size / 4);
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
