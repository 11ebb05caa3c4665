/*
 * Brings the local member table in line with a remote list. Each local member not contained in
 * remoteData goes to MemberRemoveAction, which deletes it and fixes the selection. The list passes
 * through unchanged, so this can sit in the middle of a stream.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.observers.Subscribers;

final class MemberSyncFunc implements Func1<List<Member>, List<Member>> {
    private final MemberManagePresenter presenter;

    private MemberSyncFunc(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1<List<Member>, List<Member>> create(MemberManagePresenter presenter) {
        return new MemberSyncFunc(presenter);
    }

    @Override
    public List<Member> call(List<Member> remoteData) {
        //delete members which existing in local database, but not existing in netListMembers
        Observable.from(presenter.memberDao.getAllMembers())
                .filter(new NotInListFilter(remoteData))
                .doOnNext(MemberRemoveAction.create(presenter))
                .subscribe(Subscribers.empty());
        return remoteData;
    }
}
