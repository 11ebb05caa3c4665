/*
 * Loads one report by record id from the memberReport module's getReportByRecordId action. The
 * reply is decoded as Report, and DataApi.getReport calls it.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.Report;

import java.lang.reflect.Type;

public final class ReportByIdRequest extends ApiRequest<Report> {
    @Override
    protected final String getModule() {
        return "memberReport";
    }

    /**
     * Same three parameters as DelMemberReportRequest, so a read and a delete of the same record
     * differ only in action.
     */
    public final void setReportParams(String accountId, String memberId, String recordId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("recordId", recordId);
    }

    @Override
    protected final String getAction() {
        return "getReportByRecordId";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<Report>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "GetReportById";
    }
}
