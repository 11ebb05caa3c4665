package com.cyrevo.smartscale.view.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cyrevo.smartscale.CameraPhotoAlbumHelper;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BasePopupWindow;

/**
 * 拍照/图库弹出控件
 *
 */
public final class FaceLogoPopup extends BasePopupWindow {

    CameraPhotoAlbumHelper activity;

    public FaceLogoPopup(Context context, CameraPhotoAlbumHelper activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_member_add_edit_popup_face_logo_selector;
    }

    @Override
    protected void initContent(View content) {
        final FaceLogoPopup pop = this;
        // The popup is dismissed before the camera starts. photoFile is created before the intent
        // is sent, so the result handler can read the photo from that path under
        // getCameraRequestCode().
        content.findViewById(R.id.btn_face_logo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                CameraPhotoAlbumHelper helper = pop.activity;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                helper.photoFile = helper.createImageFile();
                // "output" is MediaStore.EXTRA_OUTPUT. The camera writes the full image into
                // photoFile.
                intent.putExtra("output", Uri.fromFile(helper.photoFile));
                Activity host = helper.activity;
                host.startActivityForResult(intent, CameraPhotoAlbumHelper.getCameraRequestCode());
            }
        });
        content.findViewById(R.id.btn_face_logo_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                CameraPhotoAlbumHelper helper = pop.activity;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                // These extras ask for a 1:1 crop of getOutputSize() pixels on each side, written to
                // albumFile.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", CameraPhotoAlbumHelper.getOutputSize());
                intent.putExtra("outputY", CameraPhotoAlbumHelper.getOutputSize());
                // A new albumFile is created on every album pick and replaces the previous one.
                helper.albumFile = helper.createImageFile();
                intent.putExtra("output", Uri.fromFile(helper.albumFile));
                Activity host = helper.activity;
                host.startActivityForResult(intent, CameraPhotoAlbumHelper.getAlbumRequestCode());
            }
        });
    }
}
