/*
 * Sends the memberReport module's delMemberReportByRecordId call for one record. It extends the
 * raw ApiRequest and parses the reply as a raw BaseJsonModel, so no specific result type is
 * declared. An errorCode of 0 still emits the reply's result value and then completes.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;

import java.lang.reflect.Type;

public final class DelMemberReportRequest extends ApiRequest {
    @Override
    protected final String getModule() {
        return "memberReport";
    }

    /**
     * report is sent as "recordId".
     */
    public final void setDelReportParams(String account, String member, String report) {
        putParam("accountId", account);
        putParam("memberId", member);
        putParam("recordId", report);
    }

    @Override
    protected final String getAction() {
        return "delMemberReportByRecordId";
    }

    @Override
    protected final Type getResultType() {
        return new TypeToken<BaseJsonModel>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "MemberReport_DelMemberReportByRecordId_Wrapper";
    }
}
