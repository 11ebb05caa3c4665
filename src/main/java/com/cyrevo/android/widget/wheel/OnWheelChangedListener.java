package com.cyrevo.android.widget.wheel;

/**
 * Told each time the current item of a wheel changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged();
}
