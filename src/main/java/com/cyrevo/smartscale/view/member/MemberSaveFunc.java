/*
 * Converts a network member into a local Member. It stores the member in the database only when
 * the list captured at creation has no equal member, and it returns the built Member either way.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

import rx.functions.Func1;

final class MemberSaveFunc implements Func1<MemberNet, Member> {
    private final MemberManagePresenter presenter;
    /**
     * Compared with contains, so the duplicate check relies on Member's equals. Members saved by
     * earlier calls are not added to this list.
     */
    private final List existingMembers;

    private MemberSaveFunc(MemberManagePresenter presenter, List existingMembers) {
        this.presenter = presenter;
        this.existingMembers = existingMembers;
    }

    public static Func1<MemberNet, Member> create(MemberManagePresenter presenter, List existingMembers) {
        return new MemberSaveFunc(presenter, existingMembers);
    }

    @Override
    public Member call(MemberNet data) {
        final Member member = Member.createMember(data.memberId, data.nickName, data.height, data.sex,
                data.memberType, data.birthday, data.age, data.facelogo, data.weightStandardValue);
        if (!existingMembers.contains(member)) {
            // Passes false as the final flag, while RegisterSuccessAction passes true.
            presenter.memberDao.saveMember(data.memberId, data.nickName, data.height, data.sex,
                    data.memberType, data.birthday, data.age, data.facelogo, data.weightStandardValue, false);
        }
        return member;
    }
}
