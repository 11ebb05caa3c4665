package com.cyrevo.scale.sdk.data.model;

/**
 * One step of an image upload: the start, a progress percentage, or the end with the stored url.
 */
public class FileUpload {
    public boolean uploadStart;
    public boolean uploadEnd;
    public int progress;
    public String url;

    @Override
    public String toString() {
        return "FileUpload{uploadStart=" + uploadStart + ", uploadEnd=" + uploadEnd + ", progress=" + progress
                + ", url='" + url + "'}";
    }
}
