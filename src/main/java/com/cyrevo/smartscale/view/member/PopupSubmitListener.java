package com.cyrevo.smartscale.view.member;

import android.view.View;

/**
 * 设置PhotoAlbum监听事件
 */
final class PopupSubmitListener implements View.OnClickListener {

    private final BirthdayPopup mAlbumClickListener;

    private PopupSubmitListener(BirthdayPopup albumClickListener) {
        mAlbumClickListener = albumClickListener;
    }

    public static View.OnClickListener create(BirthdayPopup albumClickListener) {
        return new PopupSubmitListener(albumClickListener);
    }

    /**
     * The click is handed to BirthdayPopup.submitDate(). A null popup given to create() throws
     * here, on click.
     */
    @Override
    public final void onClick(View v) {
        BirthdayPopup.submitDate(mAlbumClickListener);
    }
}
