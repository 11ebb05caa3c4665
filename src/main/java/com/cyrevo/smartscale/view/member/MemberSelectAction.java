/*
 * Reacts to a removed member on the view side. If the member was selected, it selects the main
 * member and resets AccountManager's member, and it always tells the view the member was removed.
 * Unlike MemberRemoveAction, it does not delete any database row.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Member;

import rx.functions.Action1;

final class MemberSelectAction implements Action1<Member> {
    private final MemberManagePresenter presenter;

    private MemberSelectAction(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Member> create(MemberManagePresenter presenter) {
        return new MemberSelectAction(presenter);
    }

    @Override
    public void call(Member member) {
        if (member.is_selected()) {
            presenter.memberDao.selectMain();
            AccountManager.getInstance().resetMember(presenter.context);
        }
        presenter.view.onMemberRemoved(member);
    }
}
