/*
 * Binds the sport page of a RecyclerView: a single holder whose container is refilled with one row
 * per sport item in the model. The owner sets model and calls notifyDataSetChanged; each bind
 * clears the container and then inflates the rows in list order.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;

public final class SportItemAdapter extends BaseAdviseAdapter {
    /**
     * A null model or an empty recordId means no rows are shown.
     */
    SportAdviseData model;
    private Context context;

    public SportItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hs_main_health_advise_page_2;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(View view) {
        return new SportItemHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SportItemHolder holder = (SportItemHolder) vh;

        if (model == null || model.recordId.equals("")) {
            // Both branches clear the container first, so a rebind never stacks rows from an
            // earlier model.
            holder.itemsContainer.removeAllViews();
        } else {
            holder.itemsContainer.removeAllViews();
            // Row counter, used only to find the first row.
            int i = 0;

            for (SportAdviseData.SportItem item : model.sportItems) {
                final int INDEX_FIRST = 0;

                LinearLayout root = holder.itemsContainer;
                View view =
                        LayoutInflater.from(this.context).inflate(R.layout.hs_main_health_advise_page_2_item, root, false);
                WidgetUtils.adjustViews(view);

                View viewTop = view.findViewById(R.id.view_top);
                ImageView logo = (ImageView) view.findViewById(R.id.civ_logo);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView content = (TextView) view.findViewById(R.id.tv_content);
                // Only the first row hides its top view, keeping its space; with three items, rows
                // 1 and 2 show it and row 0 does not.
                if (i == INDEX_FIRST) {
                    viewTop.setVisibility(View.INVISIBLE);
                }
                title.setText(item.name);
                content.setText(item.desc);
                logo.setImageResource(item.iconRes);

                holder.itemsContainer.addView(view);
                i++;
            }
        }
    }

    protected static final class SportItemHolder extends RecyclerView.ViewHolder {
        public final View root;

        public LinearLayout itemsContainer;

        public SportItemHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.itemsContainer = ((LinearLayout) itemView.findViewById(R.id.ll_mha_p_2_container));
        }
    }
}
