/*
 * Runnable that MemberListActivity posts after a member is added. It reads the new member from the
 * local database by id and asks the list view to insert it at position 1.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.db.model.Member;

final class InsertMemberRunnable implements Runnable {
    private final MemberListActivity owner;
    private final String memberId;

    private InsertMemberRunnable(MemberListActivity owner, String memberId) {
        this.owner = owner;
        this.memberId = memberId;
    }

    public static Runnable create(MemberListActivity owner, String memberId) {
        return new InsertMemberRunnable(owner, memberId);
    }

    @Override
    public final void run() {
        MemberManagePresenter localView = this.owner.presenter;
        Member memberEntity = localView.memberDao.findById(this.memberId);
        localView.view.onMemberInserted(memberEntity);
    }
}
