/*
 * Callbacks for the member list screen: the full loaded list, then single-member remove, insert
 * and replace.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

public interface MemberListView {
    void onMembersLoaded(List<Member> members);

    void onMemberRemoved(Member member);
    void onMemberInserted(Member member);
    void onMemberReplaced(Member member);
}
