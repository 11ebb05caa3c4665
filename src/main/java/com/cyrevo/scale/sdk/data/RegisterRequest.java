/*
 * Builds the account module's "reg" call from a phone number, a verification code and the first
 * profile, and decodes a Register from the reply.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.Register;

import java.lang.reflect.Type;

public final class RegisterRequest extends ApiRequest<Register> {
    @Override
    protected final String getModule() {
        return "account";
    }

    /**
     * Some wire names differ from argument names: vesercode goes out as "vercode", brith as
     * "birthday", weChatId as "wechatId" and sinaId as "weiboId". All eleven values are added on
     * every call, whatever they hold.
     */
    public final void setRegisterParams(String mobile, String serial, String vesercode, String name, int sex, int height, String brith, String facelogo, String qqId, String weChatId, String sinaId) {
        putParam("mobile", mobile);
        putParam("serial", serial);
        putParam("vercode", vesercode);
        putParam("name", name);
        putParam("sex", sex);
        putParam("height", height);
        putParam("birthday", brith);
        putParam("facelogo", facelogo);
        putParam("qqId", qqId);
        putParam("wechatId", weChatId);
        putParam("weiboId", sinaId);
    }

    @Override
    protected final String getAction() {
        return "reg";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<Register>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "register";
    }
}
