/*
 * Row click handler that makes a member the selected one. If the member is already selected, the
 * list screen simply closes. Otherwise it clears the selected flag on every member row, sets it on
 * the clicked member, calls AccountManager.resetMember and finishes the list.
 */
package com.cyrevo.smartscale.view.member;

import android.util.Log;
import android.view.View;

import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Member;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

final class SelectClickListener implements View.OnClickListener {
    private final MemberListAdapter adapter;
    private final Member member;

    private SelectClickListener(MemberListAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(MemberListAdapter adapter, Member member) {
        return new SelectClickListener(adapter, member);
    }

    @Override
    public final void onClick(View view) {
        Log.i("MemberListAdapter", String.format("member:select:%s", this.member));
        MemberManagePresenter localView = this.adapter.presenter;
        String memberId = member.getMember_id();
        Member selectedMember = AccountManager.getInstance().getMember(localView.context);

        // The current selection is compared by member id, so getMember must return a non-null
        // member here.
        if (selectedMember.getMember_id().equals(memberId)) {
            this.adapter.activity.finish();
            return;
        }

        Dao<Member, Integer> dao = localView.memberDao.dao;
        // This update has no where clause, so the flag is cleared on every row of the table. It
        // must run before the next update, or it would clear the new selection as well.
        UpdateBuilder<Member, Integer> unselectBuilder = dao.updateBuilder();
        try {
            unselectBuilder.updateColumnValue(Member.FIELD_IS_SELECTED, false);

            Log.i(MemberDao.TAG, unselectBuilder.prepareStatementString());
            unselectBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        dao = localView.memberDao.dao;
        UpdateBuilder<Member, Integer> selectBuilder = dao.updateBuilder();
        try {
            // The flag is set only on rows whose member id matches the clicked member.
            selectBuilder.updateColumnValue(Member.FIELD_IS_SELECTED, true).where()
                    .eq(Member.FIELD_MEMBER_ID, memberId);

            Log.i(MemberDao.TAG, selectBuilder.prepareStatementString());
            selectBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Called only after both database updates have run.
        AccountManager.getInstance().resetMember(localView.context);
        this.adapter.activity.finish();
    }
}
