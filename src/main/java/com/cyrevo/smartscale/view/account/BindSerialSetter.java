/*
 * Stores the serial from a new-phone code response on the presenter, which bindNewPhone later
 * sends along with the typed code.
 */
package com.cyrevo.smartscale.view.account;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.VCode;

import rx.functions.Action1;

final class BindSerialSetter
    implements Action1
{
    private final PhoneChangePresenter presenter;

    private BindSerialSetter(PhoneChangePresenter presenter)
    {
        this.presenter = presenter;
    }

    public static Action1 create(PhoneChangePresenter presenter)
    {
        return new BindSerialSetter(presenter);
    }

    @Override
    public final void call(Object value)
    {
        VCode vCode = (VCode)value;
        Log.i("PhoneChangePresenter", vCode.toString());
        // Each new request overwrites the serial, so the latest code's serial is the one sent.
        presenter.bindSerial = vCode.serial;
    }
}
