/*
 * Deletes one member through the member module's "del" action, keyed by account and member id, and
 * decodes the reply as a MemberNet inside BaseJsonModel.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.lang.reflect.Type;

public final class DelMemberRequest extends ApiRequest<MemberNet> {
    @Override
    protected final String getModule() {
        return "member";
    }

    /**
     * Same two parameters as GetMemberRequest; only the action string separates a delete from a
     * read.
     */
    public final void setDelMemberParams(String accountId, String memberId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
    }

    @Override
    protected final String getAction() {
        return "del";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<MemberNet>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "DelMember";
    }
}
