/*
 * Requests the diet suggestion for one record from the memberSuggest module's getDiet action and
 * decodes a SuggestDiet. The parameters match those of BetterSuggestRequest and
 * SportsSuggestRequest.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.SuggestDiet;

import java.lang.reflect.Type;

public final class DietSuggestRequest extends ApiRequest<SuggestDiet> {
    @Override
    protected final String getModule() {
        return "memberSuggest";
    }

    /**
     * recordId receives the weightId argument of DataApi.getDietSuggestion.
     */
    public final void setDietParams(String accountId, String memberId, String recordId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("recordId", recordId);
    }

    @Override
    protected final String getAction() {
        return "getDiet";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<SuggestDiet>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getDiet";
    }
}
