/*
 * Updates an existing member through the member module's "update" action and decodes the returned
 * MemberNet.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.lang.reflect.Type;

public final class UpdateMemberRequest extends ApiRequest<MemberNet> {
    @Override
    protected final String getModule() {
        return "member";
    }

    /**
     * Sends the same profile fields as AddMemberRequest plus memberId, which picks the member.
     * brand is sent as "nickName" and pic as "facelogo", and sex and height go in as ints.
     */
    public final void setUpdateMemberParams(
            String accountId,
            String memberId,
            String brand,
            int sex,
            int height,
            String birthday,
            String pic) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("nickName", brand);
        putParam("sex", sex);
        putParam("height", height);
        putParam("birthday", birthday);
        putParam("facelogo", pic);
    }

    @Override
    protected final String getAction() {
        return "update";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<MemberNet>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "MemberUpdate";
    }
}
