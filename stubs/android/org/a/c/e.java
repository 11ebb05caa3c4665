// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.c;

/**
 * Stand-in for the chart library's renderer of one series (org.a.*, an obfuscated chart library
 * that is not served).
 */
public class e {
    /** line and point colour */
    public int a = 0xFF0000FF;
    /** filled point marks */
    public boolean j = false;
    /** point mark */
    public org.a.a.d m = org.a.a.d.CIRCLE;
    /** line and point stroke width */
    public float n = 1;
}
