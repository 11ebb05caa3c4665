// Stand-in for the chart library org.a.* (obfuscated, not served); see the class comment.
package org.a.a;

/**
 * Stand-in for the chart library's point style (org.a.*, an obfuscated chart library that is not
 * served): the mark drawn at each point of a series.
 */
public enum d {
    CIRCLE
}
