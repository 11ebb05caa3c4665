/*
 * RecyclerView adapter for the member list, backed by a plain list that MemberListActivity
 * replaces and changes directly before calling the notify methods. Each bind fills in the face
 * logo and nickname and attaches new edit, delete and select listeners bound to that row's Member,
 * so clicks act on the member currently shown even when holders are reused.
 */
package com.cyrevo.smartscale.view.member;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;

import java.util.ArrayList;
import java.util.List;

public final class MemberListAdapter extends RecyclerView.Adapter {
    /**
     * The row's face logo, nickname, edit and delete views are looked up once, when the holder is
     * created.
     */
    protected static final class MemberViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;
        protected SimpleDraweeView faceLogo;
        protected TextView nicknameText;
        protected ImageView editButton;
        protected ImageView deleteButton;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.faceLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_facelogo);
            this.nicknameText = (TextView) itemView.findViewById(R.id.tv_member_nickname);
            this.editButton = (ImageView) itemView.findViewById(R.id.iv_edit);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * The list starts empty, so getItemCount is 0 until onMembersLoaded assigns the loaded list.
     */
    List<Member> members = new ArrayList<>();
    /**
     * The activity is used to inflate rows, to start the edit screen and to finish after a
     * selection.
     */
    Activity activity;
    MemberManagePresenter presenter;

    public MemberListAdapter(Activity activity, MemberManagePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    private MemberViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.hs_member_list_item, parent, false);
        WidgetUtils.adjustViews(view);
        return new MemberViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return members.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        Member member = members.get(position);
        // Members of type 1 get no delete button. INVISIBLE rather than GONE keeps the row layout
        // unchanged. Both branches set visibility because a reused holder may still carry the
        // other state.
        if (member.getType() == 1) {
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        Uri parse = Uri.parse(member.getFace_logo());
        viewHolder.faceLogo.setImageURI(parse);
        viewHolder.nicknameText.setText(member.getNickname());

        viewHolder.editButton.setOnClickListener(EditClickListener.create(this, member));
        viewHolder.deleteButton.setOnClickListener(DeleteClickListener.create(this, member));
        viewHolder.itemView.setOnClickListener(SelectClickListener.create(this, member));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createViewHolder(parent);
    }
}
