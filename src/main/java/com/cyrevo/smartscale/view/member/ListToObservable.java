/*
 * Stateless function that flattens a list of network members into an Observable emitting each
 * member in list order; its shape matches what RxJava's flatMap expects.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.scale.sdk.data.model.MemberNet;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1<List<MemberNet>, Observable<MemberNet>> {
    /**
     * A single shared instance is enough because call keeps no state between lists.
     */
    private static final ListToObservable INSTANCE = new ListToObservable();
    private ListToObservable() {}

    public static Func1<List<MemberNet>, Observable<MemberNet>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<MemberNet> call(List<MemberNet> members) {
        return Observable.from(members);
    }
}
