/*
 * Saves a scale reading as the member's latest results when an Rx stream emits it. call() records
 * the reading's recordId on the presenter's owner and its record store, then writes nine rows
 * through the owner's history DAO, one per measurement, each tagged with memberId and recordId.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.ScaleWeightInfo;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;

import rx.functions.Action1;

/**
 * 处理测试记录的保存
 *
 */
final class WeightInfoSaver implements Action1 {

    private final WeightInfoPresenter.ScaleCallback presenter;

    private WeightInfoSaver(WeightInfoPresenter.ScaleCallback presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WeightInfoPresenter.ScaleCallback presenter) {
        return new WeightInfoSaver(presenter);
    }

    @Override
    public void call(Object o) {
        // The cast assumes every emitted item is a ScaleWeightInfo; any other type throws
        // ClassCastException before anything is stored.
        final ScaleWeightInfo model = (ScaleWeightInfo) o;
        Log.i("WeightInfoPresenter", model.toString());
        // 保存最后一条测试记录

        presenter.owner.recordId = model.recordId;
        // This reads back owner.recordId, which the step above just set, so the store and the
        // owner hold the same id.
        presenter.owner.recordStore.lastRecordId = presenter.owner.recordId;
        ScaleWeightLastHistoryDao dao = presenter.owner.historyDao;
        String memberId = model.memberId;
        // Each value is written as text via String.valueOf, with its level alongside. A null
        // metric throws NullPointerException and stops the remaining writes, keeping any already
        // made.
        dao.createOrUpdate(ScaleWeightLastHistory.getWeight(memberId, model.recordId, String.valueOf(model.weight.value), model.weight.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getFat(memberId, model.recordId, String.valueOf(model.fat.value), model.fat.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getBMI(memberId, model.recordId, String.valueOf(model.bmi.value), model.bmi.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getMuscle(memberId, model.recordId, String.valueOf(model.muscle.value), model.muscle.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getWater(memberId, model.recordId, String.valueOf(model.water.value), model.water.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getBone(memberId, model.recordId, String.valueOf(model.bone.value), model.bone.level));
        // getBMR takes its value and level from model.metabolic, the one row whose factory name
        // differs from the field it reads.
        dao.createOrUpdate(ScaleWeightLastHistory.getBMR(memberId, model.recordId, String.valueOf(model.metabolic.value), model.metabolic.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getInFat(memberId, model.recordId, String.valueOf(model.inFat.value), model.inFat.level));
        dao.createOrUpdate(ScaleWeightLastHistory.getBodyAge(memberId, model.recordId, String.valueOf(model.bodyAge.value), model.bodyAge.level));
    }
}
