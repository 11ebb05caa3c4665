/*
 * Handles the edit button of a member row. It opens the add/edit screen with that member's id,
 * started for result with request code 2, which MemberListActivity.onActivityResult treats as an
 * edit and answers by replacing the row.
 */
package com.cyrevo.smartscale.view.member;

import android.view.View;

import com.cyrevo.smartscale.db.model.Member;

final class EditClickListener implements View.OnClickListener {
    private final MemberListAdapter adapter;
    private final Member member;

    private EditClickListener(MemberListAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(MemberListAdapter adapter, Member member) {
        return new EditClickListener(adapter, member);
    }

    @Override
    public final void onClick(View view) {
        MemberAddEditActivity_.intent(this.adapter.activity).memberId(this.member.getMember_id()).startForResult(2);
    }
}
