package com.cyrevo.android.widget;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the views of a screen the app's text face.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Walks the tree below view and sets the app's typeface on every TextView.
     */
    public static void adjustViews(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustViews(group.getChildAt(i));
            }
        }
    }
}
