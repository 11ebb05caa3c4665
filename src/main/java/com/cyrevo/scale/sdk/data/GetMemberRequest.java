/*
 * Fetches a single member through the member module's "get" action. accountId and memberId pick
 * the member, and the reply is decoded as MemberNet.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.lang.reflect.Type;

public final class GetMemberRequest extends ApiRequest<MemberNet> {
    @Override
    protected final String getModule() {
        return "member";
    }

    /**
     * Shares its module and parameter names with DelMemberRequest, so the action string alone
     * separates a read from a delete.
     */
    public final void setGetMemberParams(String accountId, String memberId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
    }

    @Override
    protected final String getAction() {
        return "get";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<MemberNet>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getMember";
    }
}
