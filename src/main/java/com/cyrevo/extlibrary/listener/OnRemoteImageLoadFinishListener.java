/*
 * Callback pair for loading a remote image. One method receives the resulting Bitmap, and the
 * other signals failure with no detail.
 */
package com.cyrevo.extlibrary.listener;

import android.graphics.Bitmap;

public interface OnRemoteImageLoadFinishListener {
    public void onRemoteImageLoadFinish(Bitmap bitmap);
    public void onRemoteImageLoadFailure();
}
