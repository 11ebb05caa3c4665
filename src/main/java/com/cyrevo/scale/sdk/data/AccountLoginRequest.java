/*
 * Builds the account module's "login" call that DataApi.login sends. The three strings go into the
 * core request as query parameters, and the reply is parsed as a BaseJsonModel wrapping a Login.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.Login;

import java.lang.reflect.Type;

public final class AccountLoginRequest extends ApiRequest<Login> {
    @Override
    protected final String getModule() {
        return "account";
    }

    /**
     * The argument named code is sent as "serial" and key as "vercode", so callers must pass them
     * in that order.
     */
    public final void setLoginParams(String mobile, String code, String key) {
        putParam("mobile", mobile);
        putParam("serial", code);
        putParam("vercode", key);
    }

    @Override
    protected final String getAction() {
        return "login";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<Login>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "login";
    }
}
