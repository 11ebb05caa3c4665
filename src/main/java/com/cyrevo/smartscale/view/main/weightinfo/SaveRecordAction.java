/*
 * Handles one LastRecord delivered through Rx. Its record id is copied to the presenter and to the
 * shared LastRecordIdHelper. When that id is non-empty, nine history rows for the record's member
 * are created or updated through the presenter's DAO: weight, fat, BMI, muscle, water, bone, BMR,
 * visceral fat and body age. Instances come from create and keep only the presenter they write
 * into.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.LastRecord;
import com.cyrevo.smartscale.db.dao.ScaleWeightLastHistoryDao;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;

import rx.functions.Action1;

final class SaveRecordAction
	implements Action1
{
	private final WeightInfoPresenter presenter;

	public static Action1 create(WeightInfoPresenter weightinfopresenter)
	{
		return new SaveRecordAction(weightinfopresenter);
	}

    private SaveRecordAction(WeightInfoPresenter weightinfopresenter)
    {
        presenter = weightinfopresenter;
    }

	@Override
	public void call(Object obj) {
		// Action1 is raw here, so this cast is what fixes the input type; any other emitted object
		// throws ClassCastException.
		LastRecord record = (LastRecord) obj;
		Log.i("WeightInfoPresenter", record.toString());
		presenter.recordId = record.recordId;
		presenter.recordStore.lastRecordId = presenter.recordId;
		ScaleWeightLastHistoryDao dao = presenter.historyDao;
		String memberId = record.memberId;
		// An empty id writes nothing, yet the presenter and the store above have already received
		// that empty id.
		if (!record.recordId.isEmpty()) {
			// Weight and BMI values are passed as they are; every other metric is turned into text
			// with String.valueOf first.
			dao.createOrUpdate(
                  ScaleWeightLastHistory.getWeight(memberId, record.recordId, record.weight.value,
                        record.weight.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getFat(memberId, record.recordId, String.valueOf(record.fat.value),
                        record.fat.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getBMI(memberId, record.recordId, record.bmi.value, record.bmi.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getMuscle(memberId, record.recordId, String.valueOf(record.muscle.value),
                        record.muscle.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getWater(memberId, record.recordId, String.valueOf(record.water.value),
                        record.water.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getBone(memberId, record.recordId, String.valueOf(record.bone.value),
                        record.bone.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getBMR(memberId, record.recordId, String.valueOf(record.metabolic.value),
                        record.metabolic.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getInFat(memberId, record.recordId, String.valueOf(record.inFat.value),
                        record.inFat.level));

			dao.createOrUpdate(
                  ScaleWeightLastHistory.getBodyAge(memberId, record.recordId, String.valueOf(record.bodyAge.value),
                        record.bodyAge.level));
		}
	}
}
