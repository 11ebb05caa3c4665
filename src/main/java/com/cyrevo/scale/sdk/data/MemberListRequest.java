/*
 * Lists the members of an account through the member module's getList action. The reply's result
 * is decoded straight into a List<MemberNet>.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.lang.reflect.Type;
import java.util.List;

public final class MemberListRequest extends ApiRequest<List<MemberNet>> {
    @Override
    protected final String getModule() {
        return "member";
    }

    /**
     * The parameter is named memberId but is sent as "accountId". DataApi.getMemberList passes its
     * accountId argument here.
     */
    public final void setMemberListParams(String memberId) {
        putParam("accountId", memberId);
    }

    @Override
    protected final String getAction() {
        return "getList";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<List<MemberNet>>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getMemberList";
    }
}
