package com.cyrevo.smartscale.view.main.weightinfo;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.model.LastRecord;
import com.cyrevo.smartscale.ErrorMsgHelper;

/**
 * Callback for a LastRecord request. A failure shows the error for its code and logs it, and
 * success refreshes history and shows the main view.
 */
final class WeightInfoPresenter$1 extends ApiCallback<LastRecord> {

	final WeightInfoPresenter presenter;

	@Override
	protected final void onFailure(int i, String s)
	{
		ErrorMsgHelper.getInstance().showError(presenter.context, i);
		Log.i("WeightInfoPresenter", String.format("i:%s,s:%s", new Object[] {
			Integer.valueOf(i), s
		}));
	}

	@Override
	public final void onCompleted()
	{
		presenter.refreshHistory();
		presenter.view.showMainView();
	}

	WeightInfoPresenter$1(WeightInfoPresenter weightinfopresenter)
	{
		super();
		presenter = weightinfopresenter;
	}
}
