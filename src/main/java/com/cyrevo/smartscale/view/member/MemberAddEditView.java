/*
 * Display callbacks for the member add/edit screen: each field's value, plus upload-start, error
 * and no-change states.
 */
package com.cyrevo.smartscale.view.member;

public interface MemberAddEditView {
    void showBirthdayResult(String berthdayText);
    void showHeightResult(int heightResult);
    void showFaceLogoResult(int faceLogoResult);
    void showFaceLogoUrl(String faceLogoUrl);
    void showSexResult(int sexResult);
    void showNickname(String nickname);
    void showMemberId(String memberId);

    void showError();
    void showNoChange();
    void showUploadStart();
}
