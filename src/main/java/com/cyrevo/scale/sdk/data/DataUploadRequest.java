/*
 * Builds the dataUpload module's addMemberRecord call. It carries one reading plus member and
 * device details, and the reply is decoded as ScaleWeightInfo.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.ScaleWeightInfo;

import java.lang.reflect.Type;

public final class DataUploadRequest extends ApiRequest<ScaleWeightInfo> {
    @Override
    protected final String getModule() {
        return "dataUpload";
    }

    /**
     * Some wire names differ from argument names: score goes out as "inFat", serial as "sn" and
     * name as "btName". age and memberAge are two separate parameters. Floats such as weight, fat,
     * water, muscle and bone are sent as given, with no rounding or range check here.
     */
    public final void setUploadParams(String accountId, String memberId, float weight, float fat, float water, float muscle, float bone, int metabolic, int age, int score, int sex, int memberAge, String birthday, int height, String serial, String name) {
        putParam("accountId", accountId);
        putParam("memberId", memberId);
        putParam("weight", weight);
        putParam("fat", fat);
        putParam("water", water);
        putParam("muscle", muscle);
        putParam("bone", bone);
        putParam("metabolic", metabolic);
        putParam("age", age);
        putParam("inFat", score);
        putParam("sex", sex);
        putParam("memberAge", memberAge);
        putParam("birthday", birthday);
        putParam("height", height);
        putParam("sn", serial);
        putParam("btName", name);
    }

    @Override
    protected final String getAction() {
        return "addMemberRecord";
    }

    @Override
    public final Type getResultType() {
        return new TypeToken<BaseJsonModel<ScaleWeightInfo>>() {
        }.getType();
    }

    @Override
    protected final String getLogTag() {
        return "AddMemberRecord";
    }
}
