// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's data set of several series (org.a.*, an obfuscated chart
 * library that is not served).
 */
public class c_2 {

    private final List<d> series = new ArrayList<d>();

    /** adds a series */
    public synchronized void a(d s) {
        series.add(s);
    }

    /** the number of series */
    public synchronized int a() {
        return series.size();
    }

    public synchronized d getSeriesAt(int index) {
        return series.get(index);
    }
}
