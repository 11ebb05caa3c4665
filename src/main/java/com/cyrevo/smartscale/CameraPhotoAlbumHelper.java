/*
 * Keeps the request codes for a camera capture and an album pick. When an activity result for
 * either code comes back OK, it passes the absolute path of the matching file field to a
 * PhotoPathCallback. onActivityResult reads photoFile or albumFile rather than the result Intent,
 * so the caller must set that field before the activity starts, for instance from createImageFile.
 * Results with any other code, and results that are not OK, are ignored.
 */
package com.cyrevo.smartscale;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public final class CameraPhotoAlbumHelper {
    public static String TAG = "CameraPhotoAlbumHelper";
    private static int CAMERA_REQUEST_CODE = 0xFF01;
    private static int ALBUM_REQUEST_CODE = 0xFF02;
    private static int OUTPUT_SIZE = 800;

    public File photoFile;
    public File albumFile;
    public final Activity activity;
    public final PhotoPathCallback callback;
    private final String storageDir;

    public interface PhotoPathCallback {
        void onPhotoPath(String path);
    }

    public CameraPhotoAlbumHelper(Activity activity, PhotoPathCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.storageDir = SdCardUtils.getImagePath();
    }

    public static final int getCameraRequestCode() {
        return CAMERA_REQUEST_CODE;
    }

    public static final int getAlbumRequestCode() {
        return ALBUM_REQUEST_CODE;
    }

    public static final int getOutputSize() {
        return OUTPUT_SIZE;
    }

    public final File createImageFile() {
        // Create an image file name
        long timeStamp = System.currentTimeMillis();
        // The name is the current time in milliseconds under the directory stored at construction,
        // so two calls within one millisecond give the same path.
        return new File(String.format("%s/%s.jpg", storageDir, timeStamp));
    }

    /**
     * Hands the picture that the camera or the album wrote to the callback.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            callback.onPhotoPath(photoFile.getAbsolutePath());
        } else if (requestCode == ALBUM_REQUEST_CODE) {
            callback.onPhotoPath(albumFile.getAbsolutePath());
        }
    }
}
