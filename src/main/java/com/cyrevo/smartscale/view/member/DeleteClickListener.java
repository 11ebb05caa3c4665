/*
 * Handles the delete button of a member row. It sends a delete request for the row's member under
 * the list presenter's account and chains the reply through the member-list helpers.
 */
package com.cyrevo.smartscale.view.member;

import android.view.View;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

final class DeleteClickListener implements View.OnClickListener {
    private final MemberListAdapter adapter;
    private final Member member;

    private DeleteClickListener(MemberListAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(MemberListAdapter adapter, Member member) {
        return new DeleteClickListener(adapter, member);
    }

    @Override
    public final void onClick(View view) {
        MemberManagePresenter localView = this.adapter.presenter;
        String memberId = this.member.getMember_id();
        // The map step runs on whatever thread DataApi emits on. Only MemberSelectAction and
        // DeleteMemberSubscriber, which come after observeOn, are moved to the main thread.
        DataApi.deleteMember(localView.account.getAccount_id(), memberId)
                .map(MemberDeleteFunc.create(localView))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(MemberSelectAction.create(localView))
                .subscribe(new DeleteMemberSubscriber(localView));
    }
}
