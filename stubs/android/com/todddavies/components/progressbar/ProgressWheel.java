// Stand-in for the ProgressWheel view library (not served); see the class comment.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ProgressWheel widget (com.todddavies.components.progressbar, not served):
 * a ring whose arc of progress degrees (0..360) is drawn in the sweep colours. Called members only.
 */
public class ProgressWheel extends View {
	private int progress;
	private int[] sweepColors;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(0xff45f9eb);
	}

	public void setSweepGradientColors(int[] colors) {
		this.sweepColors = colors;
		invalidate();
	}

	/** @param degrees 0..360 */
	public void setProgress(int degrees) {
		this.progress = degrees;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		rimPaint.setStrokeWidth(stroke);
		barPaint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		if (sweepColors != null && sweepColors.length > 1) {
			barPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), sweepColors, null));
		}
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
