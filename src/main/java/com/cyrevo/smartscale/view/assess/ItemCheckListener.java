/*
 * Shows or hides an item row's explanation text and arrow icon together with its checkbox. Checked
 * makes both visible; unchecked sets both to GONE so they take no space.
 */
package com.cyrevo.smartscale.view.assess;

import android.view.View;
import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AssessItemViews.ItemViewHolder viewHolder;

    private ItemCheckListener(AssessItemViews.ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * The constructor is private, so listeners are created only here, one per holder passed in.
     */
    public static CompoundButton.OnCheckedChangeListener forHolder(AssessItemViews.ItemViewHolder viewHolder) {
        return new ItemCheckListener(viewHolder);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            viewHolder.infoContentText.setVisibility(View.VISIBLE);
            viewHolder.arrowUpIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.infoContentText.setVisibility(View.GONE);
            viewHolder.arrowUpIcon.setVisibility(View.GONE);
        }
    }
}
