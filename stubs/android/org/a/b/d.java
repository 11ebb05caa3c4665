// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's x/y series (org.a.*, an obfuscated chart library that is not
 * served): a titled list of points in the order added.
 */
public class d {

    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public d(String title) {
        this.title = title;
    }

    /** adds the point (x, y) */
    public synchronized void a(double x, double y) {
        points.add(new double[]{x, y});
    }

    public String getTitle() {
        return title;
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
