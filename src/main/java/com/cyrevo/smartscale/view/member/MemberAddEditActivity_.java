/*
 * Binds the member add/edit screen's views and click handlers, and starts the screen with an
 * optional memberId extra. onCreate installs its own OnViewChangedNotifier around super.onCreate
 * so this object is registered as a view-change listener. setContentView then inflates the layout
 * and fires onViewChanged, which looks up each view, wires clicks to the parent class's methods
 * and calls initPresenterAndViews last. memberId is read from the extras before super.onCreate,
 * and again whenever setIntent replaces the intent. The nested builder fills the intent and starts
 * it from a fragment, an activity or a plain context.
 */
package com.cyrevo.smartscale.view.member;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevo.android.widget.cpb.CircleProgressBar;
import com.cyrevo.smartscale.R;

public final class MemberAddEditActivity_
    extends MemberAddEditActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * This delegates to super so the class satisfies HasViews, which onViewChanged receives as
     * finder.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }


    /**
     * Holds the listener registered during onCreate. Each setContentView overload tells it to fire
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static AddEditIntentBuilder intent(Context context) {
        return new AddEditIntentBuilder(context);
    }

    /**
     * memberId is left unchanged when there are no extras or no memberId key. An empty string
     * passed explicitly, as the list screen sends, is stored as is.
     */
    private void loadMemberId() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("memberId")) {
            this.memberId = extras_.getString("memberId");
        }
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // A view missing from the layout comes back null. The click wiring below checks each one
        // before setting a listener, but the fields themselves stay null.
        saveButton = ((TextView) finder.findViewById(R.id.tv_save));
        backButton = ((ImageView) finder.findViewById(R.id.iv_back));
        birthdayText = ((TextView) finder.findViewById(R.id.tv_birthday));
        faceLogo = ((SimpleDraweeView) finder.findViewById(R.id.sdv_facelogo));
        progressBar = ((CircleProgressBar) finder.findViewById(R.id.cpv_upload_face_logo));
        heightText = ((TextView) finder.findViewById(R.id.tv_height));
        titleText = ((TextView) finder.findViewById(R.id.tv_top_bar_title));
        nicknameInput = ((EditText) finder.findViewById(R.id.et_nickname));
        cameraButton = ((ImageView) finder.findViewById(R.id.iv_open_camera_or_photoalbum));
        container = ((LinearLayout) finder.findViewById(R.id.ll_container));
        sexText = ((TextView) finder.findViewById(R.id.tv_sex));
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.saveMember();
                }

            }
            );
        }
        if (cameraButton != null) {
            cameraButton.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.initPhotoPicker();
                }

            }
            );
        }
        if (faceLogo != null) {
            faceLogo.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.initPhotoPicker();
                }

            }
            );
        }
        // The height, birthday and sex rows are only wired for clicks and are not kept in fields.
        final View rHeight = finder.findViewById(R.id.rl_height);
        if (rHeight!= null) {
            rHeight.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.initHeightPicker();
                }

            }
            );
        }
        final View rlBirthday = finder.findViewById(R.id.rl_birthday);
        if (rlBirthday!= null) {
            rlBirthday.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.initBirthdayPicker();
                }

            }
            );
        }
        final View rlSex = finder.findViewById(R.id.rl_sex);
        if (rlSex!= null) {
            rlSex.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.initSexSelector();
                }

            }
            );
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MemberAddEditActivity_.this.finish();
                }

            }
            );
        }
        // This runs last, after every field and listener is set, so it sees the views already
        // bound.
        initPresenterAndViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once super.onCreate returns. This
        // keeps the listener registration limited to this activity's own notifier.
        final OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // memberId is loaded before super.onCreate, so it is already set when the parent's
        // onCreate runs.
        loadMemberId();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // This runs after the notifier is restored. The override below still notifies this
        // activity's own viewInjector, which triggers onViewChanged.
        setContentView(R.layout.hs_member_add_edit_acitivty);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Under the SdkVersionHelper check, only the first press (repeat count 0) calls
        // onBackPressed, and the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // memberId is read again from the new intent. A new intent without the key keeps the old
        // value.
        loadMemberId();
    }

    /**
     * 设置请求参数
     */
    public static final class AddEditIntentBuilder
        extends ActivityIntentBuilder<AddEditIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AddEditIntentBuilder(Context context) {
            super(context, MemberAddEditActivity_.class);
        }

        /**
         * Stores memberId as a string extra under the same "memberId" key that loadMemberId reads.
         */
        public MemberAddEditActivity_.AddEditIntentBuilder memberId(String memberId) {
            return super.extra("memberId", memberId);
        }

        /**
         * The launcher is the support fragment if set, else the framework fragment, else the
         * context. An Activity context gets a result callback with requestCode; any other context
         * just starts the activity, and requestCode is dropped.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
