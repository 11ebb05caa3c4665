// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Map;

/**
 * Stand-in for the chart library's line chart (org.a.*, an obfuscated chart library that is not
 * served): draws each series of the data set as a line with point marks, in the renderer's
 * colours, over the renderer's axis ranges (the data's range where none is set), with axes, grid
 * and labels.
 */
public class c_2 {

    private final org.a.b.c_2 dataset;
    private final org.a.c.d renderer;

    public c_2(org.a.b.c_2 dataset, org.a.c.d renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        org.a.c.d r = renderer;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (r.g) {
            paint.setColor(r.f);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        float labelSize = r.l;
        RectF plot = new RectF(x + labelSize * 2, y + labelSize, x + width - labelSize, y + height - labelSize * 2);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        double[] range = range();
        double xSpan = range[1] - range[0] == 0 ? 1 : range[1] - range[0];
        double ySpan = range[3] - range[2] == 0 ? 1 : range[3] - range[2];

        paint.setTextSize(labelSize);
        paint.setStrokeWidth(1);
        // x labels (text labels when there are any) and their grid lines
        Map<Double, String> textLabels = r.getXTextLabels();
        paint.setTextAlign(r.ab);
        if (textLabels.isEmpty()) {
            for (int i = 0; r.L > 1 && i < r.L; i++) {
                double value = range[0] + xSpan * i / (r.L - 1);
                drawXLabel(canvas, paint, plot, (float) (plot.left + (value - range[0]) / xSpan * plot.width()),
                        String.valueOf(Math.round(value)));
            }
        } else {
            for (Map.Entry<Double, String> label : textLabels.entrySet()) {
                drawXLabel(canvas, paint, plot, (float) (plot.left + (label.getKey() - range[0]) / xSpan * plot.width()),
                        label.getValue());
            }
        }
        // y labels and their grid lines
        paint.setTextAlign(r.ac[0]);
        for (int i = 0; r.M > 0 && i <= r.M; i++) {
            double value = range[2] + ySpan * i / r.M;
            float py = (float) (plot.bottom - (value - range[2]) / ySpan * plot.height());
            if (r.q) {
                paint.setColor(r.Z);
                canvas.drawLine(plot.left, py, plot.right, py, paint);
            }
            paint.setColor(r.ai[0]);
            canvas.drawText(String.valueOf(Math.round(value)), plot.left - labelSize / 2, py + labelSize / 3, paint);
        }
        // axes
        paint.setColor(r.i);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

        // series
        canvas.save();
        canvas.clipRect(plot.left - r.Y, plot.top - r.Y, plot.right + r.Y, plot.bottom + r.Y);
        for (int s = 0; s < dataset.a() && s < r.s.size(); s++) {
            org.a.b.d series = dataset.getSeriesAt(s);
            org.a.c.e seriesRenderer = r.s.get(s);
            paint.setColor(seriesRenderer.a);
            paint.setStrokeWidth(seriesRenderer.n);
            Path line = new Path();
            float[] xs = new float[series.getItemCount()];
            float[] ys = new float[xs.length];
            for (int i = 0; i < xs.length; i++) {
                xs[i] = (float) (plot.left + (series.getX(i) - range[0]) / xSpan * plot.width());
                ys[i] = (float) (plot.bottom - (series.getY(i) - range[2]) / ySpan * plot.height());
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(line, paint);
            paint.setStyle(seriesRenderer.j ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < xs.length; i++) {
                canvas.drawCircle(xs[i], ys[i], r.Y, paint);
            }
        }
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawXLabel(Canvas canvas, Paint paint, RectF plot, float px, String text) {
        if (renderer.p) {
            paint.setColor(renderer.Z);
            canvas.drawLine(px, plot.top, px, plot.bottom, paint);
        }
        paint.setColor(renderer.ah);
        canvas.drawText(text, px, plot.bottom + renderer.l * 1.3f, paint);
    }

    /**
     * {xMin, xMax, yMin, yMax}: the renderer's where set, else the data's.
     */
    private double[] range() {
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int s = 0; s < dataset.a(); s++) {
            org.a.b.d series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                data[0] = Math.min(data[0], series.getX(i));
                data[1] = Math.max(data[1], series.getX(i));
                data[2] = Math.min(data[2], series.getY(i));
                data[3] = Math.max(data[3], series.getY(i));
            }
        }
        double[] set = {renderer.getXAxisMin(), renderer.getXAxisMax(), renderer.getYAxisMin(), renderer.getYAxisMax()};
        for (int i = 0; i < 4; i++) {
            if (!Double.isNaN(set[i])) {
                data[i] = set[i];
            } else if (Math.abs(data[i]) == Double.MAX_VALUE) {
                data[i] = 0;
            }
        }
        return data;
    }
}
