/*
 * Handles the reply to an old-phone code request on the main thread. A failure shows the server's
 * message, and completion enables the code field.
 */
package com.cyrevo.smartscale.view.account;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.VCode;

final class OldPhoneCodeCallback extends ApiCallback<VCode>
{
    final PhoneChangePresenter presenter;

    OldPhoneCodeCallback(PhoneChangePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    protected final void onFailure(int code, String message)
    {
        Log.i("PhoneChangePresenter", String.format("i:%s,s:%s", code, message));
        this.presenter.view.showMessage(message);
        // Resetting the countdown lets the user ask for a code again.
        this.presenter.view.resetUnbindButton();
    }

    @Override
    public final void onCompleted()
    {
        this.presenter.view.enableUnbindCodeInput();
    }
}
