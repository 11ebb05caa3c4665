package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.VCode;

import java.lang.reflect.Type;

/**
 * Asks account/getVcode to send a verification code to a phone; the purpose (login, reg,
 * changeold, changenew) travels as type, and the answer's serial goes back with the typed code.
 */
public final class VCodeRequest extends ApiRequest<VCode> {
    @Override
    protected final String getModule() {
        return "account";
    }

    public final void setVCodeParams(String mobile, String purpose) {
        putParam("mobile", mobile);
        putParam("type", purpose);
    }

    @Override
    protected final String getAction() {
        return "getVcode";
    }

    @Override
    protected final Type getResultType() {
        return new TypeToken<BaseJsonModel<VCode>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getVcode";
    }
}
