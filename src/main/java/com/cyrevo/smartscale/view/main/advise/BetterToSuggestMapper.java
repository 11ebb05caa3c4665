/*
 * Adapts a presenter-bound conversion to an Rx Func1, so that each emitted SuggestBetter becomes a
 * display model through SuggestMapper.toBetterModel using the presenter's context.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.model.SuggestBetter;

import rx.functions.Func1;

final class BetterToSuggestMapper implements Func1 {
    private final ImprovePresenter presenter;

    private BetterToSuggestMapper(ImprovePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(ImprovePresenter presenter) {
        return new BetterToSuggestMapper(presenter);
    }

    @Override
    public final Object call(Object obj) {
        return SuggestMapper.toBetterModel(presenter.context, (SuggestBetter) obj);
    }
}
