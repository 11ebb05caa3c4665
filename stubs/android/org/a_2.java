// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the chart library's chart view (org.a.*, an obfuscated chart library that is not
 * served): a plain view that has its chart draw over the whole view.
 */
public class a_2 extends View {

    private final org.a.a.c_2 chart;
    private final Paint paint = new Paint();

    public a_2(Context context, org.a.a.c_2 chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), paint);
    }
}
