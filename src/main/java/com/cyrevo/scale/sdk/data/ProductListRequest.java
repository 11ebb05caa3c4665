/*
 * Fetches the product list from the product module's list action with no parameters. The class
 * extends the raw ApiRequest, while getResultType still names List<ProductShow> as the type Gson
 * builds from the reply.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.ProductShow;

import java.lang.reflect.Type;
import java.util.List;

public final class ProductListRequest extends ApiRequest {
    @Override
    protected final String getModule() {
        return "product";
    }

    @Override
    protected final String getAction() {
        return "list";
    }

    @Override
    protected final Type getResultType() {
        return new TypeToken<BaseJsonModel<List<ProductShow>>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "product";
    }
}
