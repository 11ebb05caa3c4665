// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the chart library's renderer of an x/y chart of several series (org.a.*, an
 * obfuscated chart library that is not served).
 */
public class d extends b_2 {
    /** axis title text size */
    public float G = 12;
    /** numbers of x and y labels */
    public int L = 5;
    public int M = 5;
    /** panning along x and y, zooming along x and y */
    public boolean O = true;
    public boolean P = true;
    public boolean Q = true;
    public boolean R = true;
    /** colour around the plot area */
    public int S = 0;
    /** panning limits {xMin, xMax, yMin, yMax} */
    public double[] T;
    /** point mark size */
    public float Y = 3;
    /** grid colour */
    public int Z = Color.argb(75, 200, 200, 200);
    /** x label alignment, y label alignment (first scale) */
    public Paint.Align ab = Paint.Align.CENTER;
    public Paint.Align[] ac = {Paint.Align.CENTER};
    /** x label colour, y label colours (first scale) */
    public int ah = 0xFFAAAAAA;
    public int[] ai = {0xFFAAAAAA};

    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    /** x axis start (scale is the y scale index, only 0 is drawn) */
    public void a(double value, int scale) {
        xMin = value;
    }

    /** x axis end */
    public void b(double value, int scale) {
        xMax = value;
    }

    /** y axis start */
    public void c(double value, int scale) {
        yMin = value;
    }

    /** y axis end */
    public void d(double value, int scale) {
        yMax = value;
    }

    /** adds a text label at x */
    public synchronized void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** the number of series renderers */
    public int a() {
        return s.size();
    }

    public double getXAxisMin() {
        return xMin;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public double getYAxisMax() {
        return yMax;
    }

    public synchronized Map<Double, String> getXTextLabels() {
        return new TreeMap<Double, String>(xTextLabels);
    }
}
