/*
 * Member list screen. setupList creates the presenter and adapter, shows the locally stored
 * members and, when presenter.shouldSync is set, fetches the server list and hands the merged
 * result to LoadMembersSubscriber. The MemberListView callbacks change the adapter's list in place
 * and notify only the affected rows. Results from the add/edit screen come back through
 * onActivityResult, which posts a delayed runnable that inserts or replaces the member by id.
 */
package com.cyrevo.smartscale.view.member;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MemberListActivity extends BaseActivity implements MemberListView {
    protected ImageView backButton;
    protected TextView titleText;
    protected ImageView addButton;
    protected RecyclerView memberRecycler;

    MemberManagePresenter presenter;
    private MemberListAdapter adapter;

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Must run before any view callback, since those callbacks use the presenter and adapter
     * created here.
     */
    protected final void setupList() {
        this.presenter = new MemberManagePresenter(this, this);

        this.titleText.setText("");
        this.addButton.setImageResource(R.drawable.hs_member_list_add_selector);

        this.adapter = new MemberListAdapter(this, this.presenter);
        this.memberRecycler.setItemAnimator(new DefaultItemAnimator());
        this.memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.memberRecycler.setAdapter(this.adapter);

        // The local rows are shown first, so the list appears without waiting for the network. The
        // same list is later passed to MemberSaveFunc during the sync.
        List<Member> memberList = this.presenter.memberDao.getAllMembers();
        this.presenter.view.onMembersLoaded(memberList);

        if (!this.presenter.shouldSync) {
            return;
        }

        // Server members are flattened into single items, each mapped through MemberSaveFunc with
        // the local list, collected again by toList and passed to MemberSyncFunc. Only the
        // subscriber is moved to the main thread.
        DataApi.getMemberList(this.presenter.account.getAccount_id())
                .flatMap(ListToObservable.getInstance())
                .map(MemberSaveFunc.create(this.presenter, memberList))
                .toList()
                .map(MemberSyncFunc.create(this.presenter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadMembersSubscriber(this.presenter));
    }

    @Override
    public final void onMemberRemoved(Member member) {
        // The member must be present by equals: indexOf returns -1 otherwise, and remove(-1) would
        // throw.
        int index = this.adapter.members.indexOf(member);
        this.adapter.members.remove(index);
        this.adapter.notifyItemRemoved(index);
    }

    @Override
    public final void onMembersLoaded(List<Member> members) {
        // The adapter keeps this list object itself, so later inserts and removes change the same
        // list.
        this.adapter.members = members;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onMemberInserted(Member member) {
        // New members go in at index 1, below the first row, so the list must already hold at
        // least one row.
        this.adapter.members.add(1, member);
        this.adapter.notifyItemInserted(1);
    }

    @Override
    public final void onMemberReplaced(Member member) {
        // Rows are matched by member id rather than by equals. The loop stops at the first match
        // and leaves the list untouched if there is none.
        for (int i = 0; i < this.adapter.members.size(); ++i) {
            if (this.adapter.members.get(i).getMember_id().equals(member.getMember_id())) {
                this.adapter.members.set(i, member);
                this.adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("MemberListActivity", String.format("requestCode:%s,resultCode:%s", requestCode, resultCode));
        if (resultCode == RESULT_OK) {
            // Both branches wait 300 ms before reading the member back from the database. Code 2
            // is the edit started by EditClickListener and replaces the row; code 1 is handled as
            // an add, which scrolls to the top and inserts the member.
            if (requestCode == 2) {
                String memberId = data.getStringExtra("EXTRA_MEMBER_ID");
                this.memberRecycler.postDelayed(ReplaceMemberRunnable.create(this, memberId), 300);
            } else if (requestCode == 1) {
                String memberId = data.getStringExtra("EXTRA_MEMBER_ID");
                this.memberRecycler.scrollToPosition(0);
                this.memberRecycler.postDelayed(InsertMemberRunnable.create(this, memberId), 300);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
