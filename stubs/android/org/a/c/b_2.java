// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's general renderer settings (org.a.*, an obfuscated chart library
 * that is not served).
 */
public class b_2 {
    /** background colour, drawn when g is set */
    public int f = 0xFF000000;
    public boolean g = false;
    /** axes colour */
    public int i = 0xFFAAAAAA;
    /** label text size */
    public float l = 10;
    /** legend shown, its text size, fitted to the labels */
    public boolean m = true;
    public float n = 12;
    public boolean o = false;
    /** grid lines at the x labels, at the y labels */
    public boolean p = false;
    public boolean q = false;
    /** renderers of the series, one for each series of the data set, in the same order */
    public List<e> s = new ArrayList<e>();
    /** panning enabled */
    public boolean x = true;
}
