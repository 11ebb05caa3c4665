/*
 * Runs the two-step phone change screen. The first page of the flipper takes a code sent to the
 * current phone, and the second takes the new phone and its code. onCreate wraps super.onCreate
 * with its own view notifier, then setContentView fires onViewChanged, which binds the fields,
 * attaches the clicks and calls setupViews. Each code request starts its countdown and sends
 * through DataApi. It stores the returned serial on the presenter before switching to the main
 * thread, where a callback updates the screen. The bind button hands off to bindNewPhone.
 */
package com.cyrevo.smartscale.view.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.android.schedulers.AndroidSchedulers;

public final class PhoneChangeActivity_ extends PhoneChangeBaseActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Delegates to the activity's own lookup, so onViewChanged searches this activity's content.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Collects listeners registered during onCreate and tells them when the content view is set.
     */
    private final OnViewChangedNotifier activityHook = new OnViewChangedNotifier();

    /**
     * setupViews runs last because it builds the helpers from these bound fields. The click
     * handlers read the presenter and helpers only when clicked, by which time setupViews has run.
     */
    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        this.btnReqUnbindVCode = ((Button)hasViews.findViewById(R.id.btn_req_unbind_v_code));
        this.etBindVCode = ((EditText)hasViews.findViewById(R.id.et_bind_v_code));
        this.etUnbindVCode = ((EditText)hasViews.findViewById(R.id.et_unbind_v_code));
        this.btnReqBindVCode = ((Button)hasViews.findViewById(R.id.btn_req_bind_v_code));
        this.tvTopBarTitle = ((TextView)hasViews.findViewById(R.id.tv_top_bar_title));
        this.tvBoundPhone = ((TextView)hasViews.findViewById(R.id.tv_bound_phone));
        this.ivTopLeft = ((ImageView)hasViews.findViewById(R.id.iv_top_left));
        this.viewFlipper = ((ViewFlipper)hasViews.findViewById(R.id.vf_container));
        this.ivTopRight = ((ImageView)hasViews.findViewById(R.id.iv_top_right));
        this.btnPhoneBind = ((Button)hasViews.findViewById(R.id.btn_phone_bind));
        this.btnPhoneUnbind = ((Button)hasViews.findViewById(R.id.btn_phone_unbind));
        this.etBindPhone = ((EditText)hasViews.findViewById(R.id.et_bind_phone));
        // goBack either steps the flipper back a page or closes the screen on the first page.
        if (this.ivTopLeft != null)
            this.ivTopLeft.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    PhoneChangeActivity_.this.onTopLeftClick();
                }
            });
        if (this.btnReqUnbindVCode != null)
            this.btnReqUnbindVCode.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    PhoneChangeBaseActivity activity = PhoneChangeActivity_.this;
                    // The countdown starts before the request is sent, and OldPhoneCodeCallback
                    // resets it if the request fails.
                    activity.unbindHelper.startCountdown();
                    PhoneChangePresenter presenter = activity.presenter;
                    // The code goes to the stored account name, the same value shown as the bound
                    // phone. doOnNext sets the serial before observeOn, so it is in place when the
                    // callback runs.
                    DataApi.sendOldPhoneCode(presenter.account.getAccount_name()).doOnNext(UnbindSerialSetter.create(presenter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new OldPhoneCodeCallback(presenter));
                }
            });
        if (this.btnPhoneUnbind != null)
            this.btnPhoneUnbind.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // This only moves to the next page; the old-phone code is checked later,
                    // inside changePhone.
                    PhoneChangeActivity_.this.showNextStep();
                }
            });
        if (this.btnPhoneBind != null)
            this.btnPhoneBind.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    PhoneChangeActivity_.this.bindNewPhone();
                }
            });
        if (this.btnReqBindVCode != null)
            this.btnReqBindVCode.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    PhoneChangeBaseActivity activity = PhoneChangeActivity_.this;
                    activity.bindHelper.startCountdown();
                    PhoneChangePresenter presenter = activity.presenter;
                    // The new phone is read trimmed from its field at the moment of the click.
                    DataApi.sendNewPhoneCode(presenter.view.getNewPhone()).doOnNext(BindSerialSetter.create(presenter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NewPhoneCodeCallback(presenter));
                }
            });
        setupViews();
    }

    /**
     * The notifier is swapped in around super.onCreate and restored afterwards; setContentView
     * then triggers onViewChanged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.activityHook);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.hs_account_phone_change_activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Older platforms do not route the back key to onBackPressed by themselves
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        // The key still goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Notifying after the content is set lets onViewChanged find the new views.
     */
    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        this.activityHook.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        this.activityHook.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.activityHook.notifyViewChanged(this);
    }
}
