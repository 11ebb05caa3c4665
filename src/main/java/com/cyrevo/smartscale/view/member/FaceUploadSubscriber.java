/*
 * Turns progress events from a face-photo upload into updates on the add/edit view. A start event
 * shows the bar at zero, middle events move it, and the end event sets the final progress and the
 * uploaded URL. That URL becomes the face logo sent by saveMember.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.FileUpload;

final class FaceUploadSubscriber extends ApiCallback<FileUpload> {
    final MemberAddEditPresenter presenter;

    FaceUploadSubscriber(MemberAddEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final void onFailure(int code, String msg) {
        Log.i("MemberAddEditPresenter", String.format("%s:%s", code, msg));

        presenter.view.showError();
        // A new member has no stored face logo to fall back to
        if (this.presenter.member != null) {
            presenter.view.showFaceLogoUrl(this.presenter.member.getFace_logo());
        }
    }

    @Override
    public final void onNext(FileUpload fileUpload) {
        Log.i("MemberAddEditPresenter", String.format("fileUpload:%s", fileUpload));

        // Start is tested before end, so an event flagged as both is handled only as a start.
        if (fileUpload.uploadStart) {
            this.presenter.view.showUploadStart();
        } else if (fileUpload.uploadEnd) {
            int progress = fileUpload.progress;
            presenter.view.showFaceLogoResult(progress);

            presenter.view.showFaceLogoUrl(fileUpload.url);
        } else {
            presenter.view.showFaceLogoResult(fileUpload.progress);
        }
    }
}
