/*
 * Runnable that MemberListActivity posts after an edit returns. It reads the edited member from
 * the local database by id and has the list view swap it into the row with the same member id.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.db.model.Member;

final class ReplaceMemberRunnable implements Runnable {
    private final MemberListActivity owner;
    private final String memberId;

    private ReplaceMemberRunnable(MemberListActivity owner, String memberId) {
        this.owner = owner;
        this.memberId = memberId;
    }

    public static Runnable create(MemberListActivity owner, String memberId) {
        return new ReplaceMemberRunnable(owner, memberId);
    }

    @Override
    public final void run() {
        MemberManagePresenter localView = this.owner.presenter;
        Member memberEntity = localView.memberDao.findById(memberId);
        localView.view.onMemberReplaced(memberEntity);
    }
}
