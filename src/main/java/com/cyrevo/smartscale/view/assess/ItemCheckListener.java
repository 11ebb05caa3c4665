package com.cyrevo.smartscale.view.assess;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checked shows the detail text and arrow; unchecked removes them from the layout (GONE). Each
 * listener serves exactly one row's holder.
 */
final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AssessItemViews.ItemViewHolder viewHolder;

    private ItemCheckListener(AssessItemViews.ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static CompoundButton.OnCheckedChangeListener forHolder(AssessItemViews.ItemViewHolder viewHolder) {
        return new ItemCheckListener(viewHolder);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AssessItemViews.ItemViewHolder itemViewHolder = viewHolder;
        if (isChecked) {
            itemViewHolder.infoContentText.setVisibility(View.VISIBLE);
            itemViewHolder.arrowUpIcon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.infoContentText.setVisibility(View.GONE);
            itemViewHolder.arrowUpIcon.setVisibility(View.GONE);
        }
    }
}
