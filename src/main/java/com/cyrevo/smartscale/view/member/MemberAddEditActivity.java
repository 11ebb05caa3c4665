/*
 * Screen for creating or editing a member. It keeps nickname, sex, height, birthday and face-logo
 * URL in fields, changes them through bottom popups, uploads a chosen photo and saves through
 * DataApi. initPresenterAndViews must run first, since it builds the presenter, photo helper and
 * popups that the other methods use. An empty memberId means add mode; otherwise the member is
 * loaded from the local database. The save path chooses add, update or a no-change notice, and the
 * add and update subscribers end the screen with the member id as result.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.android.widget.cpb.CircleProgressBar;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.CameraPhotoAlbumHelper;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class MemberAddEditActivity extends BaseActivity implements MemberAddEditView {
    protected LinearLayout container;
    protected TextView titleText;
    protected TextView saveButton;
    protected SimpleDraweeView faceLogo;
    protected CircleProgressBar progressBar;
    protected ImageView cameraButton;
    protected EditText nicknameInput;
    protected TextView sexText;
    protected TextView heightText;
    protected TextView birthdayText;
    protected ImageView backButton;

    /**
     * An empty value selects add mode in initPresenterAndViews. EditClickListener supplies an id
     * when it opens this screen for editing.
     */
    protected String memberId;

    private MemberAddEditPresenter presenter;
    private SexPopup genderPicker;
    private HeightPopup heightPicker;
    private FaceLogoPopup photoSelector;
    private CameraPhotoAlbumHelper photoHelper;
    private BirthdayPopup datePicker;

    /**
     * These fields are the form state that saveMember sends. The values here are what a new member
     * starts with, and each show method updates its field together with the widget.
     */
    private String nickname = "";
    /**
     * The value 1 is displayed as man; any other value is displayed as woman.
     */
    private int sex = 1;
    private int height = 165;
    private String birthday = "1990-01-01";
    private String faceLogoUrl = "";

    /**
     * photoSelector is created in initPresenterAndViews, so this only works after that method has
     * run.
     */
    protected final void initPhotoPicker() {
        photoSelector.showAtBottom(container);
    }

    protected final void initPresenterAndViews() {
        presenter = new MemberAddEditPresenter(this, this);
        // The helper calls back with a local file path. The picture is shown at once and also set
        // as the drawee placeholder, then uploaded, and FaceUploadSubscriber reports the progress
        // and the final URL.
        photoHelper = new CameraPhotoAlbumHelper(this, (path) -> {
            File file = new File(path);
            faceLogo.setImageURI(Uri.fromFile(file));
            Drawable drawable = Drawable.createFromPath(path);
            GenericDraweeHierarchy fromHierarchy = faceLogo.getHierarchy();
            fromHierarchy.setPlaceholderImage(drawable);

            DataApi.uploadFile(path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FaceUploadSubscriber(presenter));
        });

        // Add mode pushes the default field values into the widgets so that the form and the
        // fields agree.
        if (memberId.isEmpty()) {
            this.showNickname(this.nickname);

            this.showSexResult(this.sex);

            this.showHeightResult(this.height);

            this.showBirthdayResult(this.birthday);
        } else {
            this.titleText.setText(R.string.hs_member_edit);

            // The stored member becomes presenter.member. saveMember uses it to choose update over
            // add, and FaceUploadSubscriber uses it to restore the logo after a failed upload. If
            // no row has this id, the widgets stay unfilled and a save is sent as an add.
            this.presenter.member = this.presenter.memberDao.findById(this.memberId);
            if (this.presenter.member != null) {
                // These calls go through presenter.view, which is this activity, so the form
                // fields are set along with the widgets.
                this.presenter.view.showNickname(this.presenter.member.getNickname());

                this.presenter.view.showSexResult(this.presenter.member.getSex());

                this.presenter.view.showHeightResult(this.presenter.member.getHeight());

                this.presenter.view.showBirthdayResult(this.presenter.member.getBirthday());

                this.presenter.view.showFaceLogoUrl(this.presenter.member.getFace_logo());
            }
        }

        this.progressBar.setTypeface(WidgetUtils.getTypeface());
        this.progressBar.setOnEndListener(() -> MemberAddEditActivity.this.progressBar.setVisibility(View.GONE));

        this.datePicker = new BirthdayPopup(this, (year, month, day) -> {
            // The month arrives 1-based, matching initBirthdayPicker, which passes Calendar.MONTH
            // + 1. For example, 1990, 3, 7 becomes "1990-03-07", the yyyy-MM-dd form that
            // initBirthdayPicker parses back.
            MemberAddEditActivity.this.showBirthdayResult(String.format("%s-%02d-%02d", year, month, day));
        });

        this.photoSelector = new FaceLogoPopup(this, photoHelper);

        this.heightPicker = new HeightPopup(this, (height) -> {
            MemberAddEditActivity.this.showHeightResult(height);
        });

        this.genderPicker = new SexPopup(this, (sex) -> {
            MemberAddEditActivity.this.showSexResult(sex);
        });

    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    protected final void saveMember() {
        // The nickname is read from the input box rather than the nickname field, so typed edits
        // count. The check uses the trimmed text, but the untrimmed text is what gets sent.
        String inputNickname = this.nicknameInput.getText().toString();
        if (inputNickname.trim().length() == 0) {
            Toast.makeText(this, R.string.hs_nickname_hint, Toast.LENGTH_LONG).show();
            return;
        }

        Log.i("MemberAddEditActivity", String.format("%s,%s,%s,%s,%s", inputNickname, this.sex, this.height, this.birthday, this.faceLogoUrl));

        if (this.presenter.member == null) {
            DataApi.addMember(this.presenter.account.getAccount_id(), inputNickname, sex, height, birthday, faceLogoUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddMemberSubscriber(this.presenter));
        } else {
            Log.i("MemberAddEditPresenter", this.presenter.member.toString());
            // When the stored member's isNoChange reports the form as unchanged, no request is
            // sent.
            if (this.presenter.member.isNoChange(inputNickname, sex, height, birthday, faceLogoUrl)) {
                this.presenter.view.showNoChange();
            } else {
                DataApi.updateMember(this.presenter.account.getAccount_id(), this.presenter.member.getMember_id(), inputNickname, sex, height, birthday, faceLogoUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UpdateMemberSubscriber(this.presenter));
            }
        }
    }

    @Override
    public final void showNoChange() {
        Toast.makeText(this, R.string.hs_member_add_edit_nochange, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showUploadStart() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public final void showNickname(final String nickname) {
        this.nickname = nickname;
        nicknameInput.setText(nickname);
    }

    @Override
    public final void showSexResult(final int sex) {
        Log.i("MemberAddEditActivity", String.format("sex:%s", sex));
        this.sex = sex;
        if (sex == 1) {
            sexText.setText(R.string.hs_man);
        } else {
            sexText.setText(R.string.hs_women);
        }
    }

    protected final void initSexSelector() {
        // The radio matching the current sex is checked before the popup opens, using the same
        // split as showSexResult: 1 is man and anything else is woman.
        if (this.sex == 1) {
            this.genderPicker.manRadio.setChecked(true);
        } else {
            this.genderPicker.womanRadio.setChecked(true);
        }

        this.genderPicker.showAtBottom(container);
    }

    @Override
    public final void showHeightResult(final int height) {
        this.height = height;
        heightText.setText(getResources().getString(R.string.hs_height_info, height));
    }

    protected final void initHeightPicker() {
        // The picker is preset to the current height so it opens on the value shown.
        this.heightPicker.heightPicker.setCurrentHeight(height);

        this.heightPicker.showAtBottom(container);
    }

    @Override
    public final void showBirthdayResult(final String birthday) {
        this.birthday = birthday;
        birthdayText.setText(birthday);
    }

    /**
     * Converts the current birthday string back into year, month and day for the picker. If
     * parsing fails, the picker falls back to 1990-01-01, the same as the default field. Calendar
     * months are 0-based, so "1990-03-07" gives MONTH 2 and the picker receives 3.
     */
    protected final void initBirthdayPicker() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        int year = 1990, month = 1, day = 1;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(this.birthday));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH)+1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.datePicker.datePicker.setDate(year, month, day);
        this.datePicker.showAtBottom(container);
    }

    @Override
    public final void showFaceLogoResult(final int percent) {
        this.progressBar.setAnchorProgress(percent);
    }

    @Override
    public final void showFaceLogoUrl(final String url) {
        // Storing the URL here makes the next saveMember send it. The method runs when an upload
        // ends, when an edited member is loaded, and when a failed upload restores the old logo.
        this.faceLogoUrl = url;
        Uri parse = Uri.parse(url);
        this.faceLogo.setImageURI(parse);
    }

    @Override
    public final void showMemberId(final String id) {
        // Returns the saved member's id under EXTRA_MEMBER_ID. MemberListActivity.onActivityResult
        // reads it to insert or replace the row.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_MEMBER_ID", id);
        this.setResult(RESULT_OK, intent);

        this.finish();
    }

    @Override
    public final void showError() {
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.hs_member_add_edit_upload_facelogo_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the photo helper, which is the source of the path
        // callback set up in initPresenterAndViews.
        this.photoHelper.onActivityResult(requestCode, resultCode, data);
    }
}
