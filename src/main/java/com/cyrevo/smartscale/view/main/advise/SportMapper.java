/*
 * Stateless, single-instance Rx mapping step that turns each SuggestSports item into the sport
 * display model through SuggestMapper.toSportsModel.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.model.SuggestSports;

import rx.functions.Func1;

final class SportMapper implements Func1 {
    private static final SportMapper INSTANCE = new SportMapper();

    private SportMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return SuggestMapper.toSportsModel((SuggestSports) obj);
    }
}
