/*
 * Rx side-effect step in the sport request chain. For each SuggestSports item it logs the item,
 * stores its recordId on the sport presenter and clears needRefresh, all before the item is
 * mapped.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.SuggestSports;

import rx.functions.Action1;

final class SetSportRecordAction implements Action1 {
    private final SportPresenter presenter;

    private SetSportRecordAction(SportPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SportPresenter presenter) {
        return new SetSportRecordAction(presenter);
    }

    @Override
    public final void call(Object obj) {
        SuggestSports suggestSports = (SuggestSports) obj;
        Log.i("PresenterSports", suggestSports.toString());
        presenter.recordId = suggestSports.recordId;
        // needRefresh stays false until SportFragment.refresh sees a member change and sets it
        // again.
        presenter.needRefresh = false;
    }
}
