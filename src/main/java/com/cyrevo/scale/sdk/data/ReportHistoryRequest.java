/*
 * Pages through a member's report history with the memberReport module's getReportHistory action,
 * decoding each page as a List<HistoryItem>.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.HistoryItem;

import java.lang.reflect.Type;
import java.util.List;

public final class ReportHistoryRequest extends ApiRequest<List<HistoryItem>> {
    @Override
    protected final String getModule() {
        return "memberReport";
    }

    /**
     * offset is sent as "pageNo", not as an item offset, and pageSize is always 10. For example,
     * offset 2 sends pageNo 2 with pageSize 10.
     */
    public final void setHistoryParams(String accountId, String memberId, int offset) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("pageNo", offset);
        putParam("pageSize", 10);
    }

    @Override
    protected final String getAction() {
        return "getReportHistory";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<List<HistoryItem>>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getReportHistory";
    }
}
