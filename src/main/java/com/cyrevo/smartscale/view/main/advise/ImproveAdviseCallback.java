/*
 * Receives the result of a body-advice request and passes it to the presenter's view. A model is
 * set and the content shown; a failure is logged, shows a waiting info state for two codes, goes
 * to the error helper and clears the data.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.R;

final class ImproveAdviseCallback extends ApiCallback {
    final ImprovePresenter presenter;

    ImproveAdviseCallback(ImprovePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    protected final void onFailure(int errcode, String errmsg) {
        Log.w("PresenterImprove", String.format("%s:%s", Integer.valueOf(errcode), errmsg));
        // Codes 4001 and 4010 both show the same waiting info, and every failure, these two
        // included, then also reports the error and clears the data.
        if (errcode == 4001) {
            presenter.view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
        } else if (errcode == 4010) {
            presenter.view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
        }
        ErrorMsgHelper.getInstance().showError(presenter.context, errcode);
        presenter.view.setData(null);
    }

    @Override
    public final void onNext(Object obj) {
        HealthAdviseData model = (HealthAdviseData) obj;
        presenter.view.setData(model);
        presenter.view.showContent();
    }
}
