package com.cyrevo.smartscale.view.member;

import android.view.View;

/**
 * 设置PhotoAlbum监听事件
 */
final class PhotoAlbumClickListener implements View.OnClickListener {

    private final BirthdayPopup mAlbumClickListener;

    private PhotoAlbumClickListener(BirthdayPopup albumClickListener) {
        mAlbumClickListener = albumClickListener;
    }

    public static View.OnClickListener create(BirthdayPopup albumClickListener) {
        return new PhotoAlbumClickListener(albumClickListener);
    }

    /**
     * The click is handed to BirthdayPopup.openPhotoAlbum(). A null popup given to create() throws
     * here, on click.
     */
    @Override
    public final void onClick(View v) {
        final BirthdayPopup listner = mAlbumClickListener;
        listner.openPhotoAlbum();
    }
}
