/*
 * Asks the memberReport module for a member's last record through getLastRecord and decodes it as
 * LastRecord.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.LastRecord;

import java.lang.reflect.Type;

public final class LastRecordRequest extends ApiRequest<LastRecord> {
    @Override
    protected final String getModule() {
        return "memberReport";
    }

    /**
     * Unlike the other memberReport calls, it sends no recordId, dates or paging values: only
     * account and member.
     */
    public final void setLastRecordParams(String accountId, String memberId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
    }

    @Override
    protected final String getAction() {
        return "getLastRecord";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<LastRecord>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getLastRecord";
    }
}
