/*
 * Deletes a local member by id. If that member was the selected one, it makes the main member
 * selected and asks AccountManager to reset the member for the context.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.model.Member;

import rx.functions.Action1;

final class MemberRemoveAction implements Action1<Member> {
    private final MemberManagePresenter presenter;

    private MemberRemoveAction(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Member> create(MemberManagePresenter presenter) {
        return new MemberRemoveAction(presenter);
    }

    @Override
    public void call(Member member) {
        presenter.memberDao.removeById(member.getMember_id());
        // Only a selected member triggers reselection; removing any other member leaves the
        // current selection as it is.
        if (member.is_selected()) {
            presenter.memberDao.selectMain();
            AccountManager.getInstance().resetMember(presenter.context);
        }
    }
}
