/*
 * Fetches the shared configuration from the common module's getConfig action with no parameters
 * and yields a CommonConfig. Because the class is package-private, outside callers reach it
 * through DataApi.getCommonConfig.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.CommonConfig;

import java.lang.reflect.Type;

final class CommonConfigRequest extends ApiRequest<CommonConfig> {
    @Override
    protected final String getModule() {
        return "common";
    }

    @Override
    protected final String getAction() {
        return "getConfig";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<CommonConfig>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "getConfig";
    }
}
