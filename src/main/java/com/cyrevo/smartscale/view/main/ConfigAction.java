/*
 * Rx action that logs each CommonConfig it receives and copies its urlBuy into the presenter's
 * buyUrl, so each later emission overwrites the earlier value.
 */
package com.cyrevo.smartscale.view.main;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.CommonConfig;

import rx.functions.Action1;

final class ConfigAction implements Action1 {
  private final MainPresenter presenter;

  private ConfigAction(MainPresenter p) {
    presenter = p;
  }

  public static Action1 create(MainPresenter p) {
    return new ConfigAction(p);
  }

  @Override
  public final void call(Object o) {
    // The cast throws ClassCastException if the stream emits anything other than CommonConfig.
    CommonConfig config = (CommonConfig) o;
    Log.i("MainPresenter", config.toString());
    presenter.buyUrl = config.urlBuy;
  }
}
