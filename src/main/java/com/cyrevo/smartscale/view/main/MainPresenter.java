/*
 * Presenter for the main screen. It reads the signed-in account once at construction, keeps the
 * member last seen by the activity's onResume, and holds buyUrl, which starts empty. getConfig
 * fetches the common config, passes each result to ConfigAction with this presenter, then delivers
 * it on the main thread. A failure shows an error for its code and logs both code and message.
 */
package com.cyrevo.smartscale.view.main;

import android.content.Context;
import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.CommonConfig;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

public final class MainPresenter {
    public MainView view;
    public Context context;
    /**
     * The diet and sport menu listeners read the account token from here.
     */
    Account account;
    /**
     * Null until the activity's first onResume assigns it.
     */
    Member member;
    String buyUrl = "";

    public MainPresenter(Context context, MainView view) {
        this.context = context;
        this.view = view;
        account = AccountManager.getInstance().getAccount(context);
    }

    void getConfig() {
        final MainPresenter presenter = this;
        DataApi.getCommonConfig()
                .doOnNext(ConfigAction.create(presenter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<CommonConfig>() {
                    @Override
                    protected final void onFailure(int code, String msg) {
                        // The user sees the error for the numeric code, and the message is only
                        // logged.
                        ErrorMsgHelper.getInstance().showError(presenter.context, code);
                        Log.i("MainPresenter", String.format("i:%s,s:%s", Integer.valueOf(code), msg));
                    }
                });
    }
}
