/*
 * Rx side-effect step that, for each emitted SuggestBetter, stores its recordId on the presenter
 * and clears needRefresh, so that later refresh checks compare against the record just fetched.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.model.SuggestBetter;

import rx.functions.Action1;

final class SetRecordIdAction implements Action1 {
    private final ImprovePresenter presenter;

    private SetRecordIdAction(ImprovePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ImprovePresenter presenter) {
        return new SetRecordIdAction(presenter);
    }

    @Override
    public final void call(Object obj) {
        SuggestBetter suggestBetter = (SuggestBetter) obj;
        presenter.recordId = suggestBetter.recordId;
        presenter.needRefresh = false;
    }
}
