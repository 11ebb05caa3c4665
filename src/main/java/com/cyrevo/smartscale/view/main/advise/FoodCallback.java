/*
 * Takes the diet advice result on the main thread and passes it to the presenter's view. On
 * success it sets the data and shows content; on failure it logs, may show a waiting panel,
 * reports the error and clears the data.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.R;

final class FoodCallback extends ApiCallback
{
  final FoodPresenter presenter;

  FoodCallback(FoodPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  protected final void onFailure(int code, String message)
  {
    Log.w("FoodPresenter", String.format("%s:%s", Integer.valueOf(code), message));
    // Codes 4001 and 4010 both show the processing message, and only 4010 also sets needRefresh
    // again.
    if (code == 4001)
    {
      presenter.view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
    }
    else if (code == 4010)
    {
      presenter.view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
      presenter.needRefresh = true;
    }
    // Runs for every failure code, after any info panel has been shown.
    ErrorMsgHelper.getInstance().showError(presenter.context, code);
    presenter.view.setData(null);
  }

  @Override
  public final void onNext(Object o)
  {
    FoodAdviseData data = (FoodAdviseData) o;
    presenter.view.setData(data);
    presenter.view.showContent();
  }
}
