/*
 * Requests trend chart data for a member between two dates from the memberReport module's
 * getTendencyChart action. It extends the raw ApiRequest, and getResultType names ReportTrend as
 * the type Gson builds.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.ReportTrend;

import java.lang.reflect.Type;

public final class TendencyChartRequest extends ApiRequest {
    @Override
    protected final String getModule() {
        return "memberReport";
    }

    /**
     * startDate and endDate are sent as given. No format or order check is made, so an end date
     * before the start date goes to the server unchanged.
     */
    public final void setTrendParams(String accountId, String memberId, String startDate, String endDate) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("startDate", startDate);
        putParam("endDate", endDate);
    }

    @Override
    protected final String getAction() {
        return "getTendencyChart";
    }

    @Override
    protected final Type getResultType() {
        return new TypeToken<BaseJsonModel<ReportTrend>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getTendencyChart";
    }
}
