/*
 * Asks the memberSuggest module for the "getBetter" suggestion tied to one record and decodes the
 * reply as SuggestBetter. DietSuggestRequest and SportsSuggestRequest send the same three
 * parameters to other actions.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.SuggestBetter;

import java.lang.reflect.Type;

public final class BetterSuggestRequest extends ApiRequest<SuggestBetter> {
    @Override
    protected final String getModule() {
        return "memberSuggest";
    }

    /**
     * DataApi.getBetterSuggestion passes its weightId argument here as recordId.
     */
    public final void setBetterParams(String accountId, String memberId, String recordId) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("recordId", recordId);
    }

    @Override
    protected final String getAction() {
        return "getBetter";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<SuggestBetter>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getBetter";
    }
}
