/*
 * Maps a network member to the local member deleted for its memberId, logging the input and the
 * result. The returned Member is whatever removeById hands back.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;

import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.db.model.Member;

import rx.functions.Func1;

final class MemberDeleteFunc implements Func1<MemberNet, Member> {
    private final MemberManagePresenter presenter;

    private MemberDeleteFunc(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1<MemberNet, Member> create(MemberManagePresenter presenter) {
        return new MemberDeleteFunc(presenter);
    }

    @Override
    public Member call(MemberNet data) {
        Log.i("MemberManagerPresenter", data.toString());
        // Deletion is keyed only on memberId; the other fields of data are logged but not
        // compared.
        final Member del = presenter.memberDao.removeById(data.memberId);
        Log.i("MemberManagerPresenter", String.format("del:%s", del));
        return del;
    }

}
