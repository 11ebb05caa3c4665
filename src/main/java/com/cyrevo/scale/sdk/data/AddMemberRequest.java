/*
 * Describes the member module's "add" call. setAddMemberParams copies the new member's profile
 * into the core request, and the reply is decoded as a MemberNet inside BaseJsonModel.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.lang.reflect.Type;

public final class AddMemberRequest extends ApiRequest<MemberNet> {
    @Override
    protected final String getModule() {
        return "member";
    }

    /**
     * brand is sent as "nickName" and pic as "facelogo". sex and height go in as ints, and
     * birthday is passed as the caller's string with no check.
     */
    public final void setAddMemberParams(String accountId, String brand, int sex, int height, String birthday, String pic) {
        putParam("accountId", accountId);
        putParam("nickName", brand);
        putParam("sex", sex);
        putParam("height", height);
        putParam("birthday", birthday);
        putParam("facelogo", pic);
    }

    @Override
    protected final String getAction() {
        return "add";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<MemberNet>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "addMember";
    }
}
