package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.Login;

import java.lang.reflect.Type;

/**
 * Moves the account to a new phone through account/changePhone: the code sent to the old phone and
 * the code sent to the new one are both checked. The result is the account as Login.
 */
public final class ChangePhoneRequest extends ApiRequest<Login> {
    @Override
    protected final String getModule() {
        return "account";
    }

    public final void setChangePhoneParams(String accountId, String oldSerial, String oldVercode,
                                           String mobile, String serial, String vercode) {
        putParam("accountId", accountId);
        putParam("oldSerial", oldSerial);
        putParam("oldVercode", oldVercode);
        putParam("mobile", mobile);
        putParam("serial", serial);
        putParam("vercode", vercode);
    }

    @Override
    protected final String getAction() {
        return "changePhone";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<Login>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "changePhone";
    }
}
