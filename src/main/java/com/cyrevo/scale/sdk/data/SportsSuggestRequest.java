/*
 * Requests the sports suggestion for one record from the memberSuggest module's getSports action
 * and decodes a SuggestSports. The class is package-private and is reached through
 * DataApi.getSportsSuggestion.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.SuggestSports;

import java.lang.reflect.Type;

final class SportsSuggestRequest extends ApiRequest<SuggestSports> {
    @Override
    protected final String getModule() {
        return "memberSuggest";
    }

    /**
     * Same three parameters as the better and diet suggestions. recordId receives DataApi's
     * weightId argument.
     */
    public final void setSportsParams(String accountId, String memberId, String recordId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("recordId", recordId);
    }

    @Override
    protected final String getAction() {
        return "getSports";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<SuggestSports>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getSports";
    }
}
