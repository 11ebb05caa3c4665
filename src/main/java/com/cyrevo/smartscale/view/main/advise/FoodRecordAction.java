/*
 * Rx side-effect step that runs for each SuggestDiet before mapping. It logs the diet, stores its
 * recordId on the presenter and clears needRefresh, so the next refresh passes this id to
 * isChanged.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.SuggestDiet;

import rx.functions.Action1;

final class FoodRecordAction
  implements Action1
{
  private final FoodPresenter presenter;

  private FoodRecordAction(FoodPresenter presenter)
  {
    this.presenter = presenter;
  }

  public static Action1 create(FoodPresenter presenter)
  {
    return new FoodRecordAction(presenter);
  }

  @Override
  public final void call(Object o)
  {
    SuggestDiet diet = (SuggestDiet)o;
    Log.i("FoodPresenter", diet.toString());
    this.presenter.recordId = diet.recordId;
    this.presenter.needRefresh = false;
  }
}
