/*
 * Builds the view for one assessment item row. createViewHolder inflates the item layout without
 * attaching it and adjusts it. The holder's constructor binds each child view, copies the item's
 * fields into them, and hooks the checkbox that shows or hides the explanation.
 */
package com.cyrevo.smartscale.view.assess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

public final class AssessItemViews {
    private AssessItemViews() {

    }

    /**
     * Holds one row's views; ItemCheckListener reads infoContentText and arrowUpIcon from it.
     */
    public final static class ItemViewHolder {
        public View itemView;

        public TextView nameText;

        public TextView valueText;

        public TextView unitText;

        public com.cyrevo.android.widget.view.AssessInfoView infoView;

        public CheckBox infoCheckBox;

        public TextView infoContentText;

        public ImageView arrowUpIcon;

        /**
         * Requires the inflated layout to contain every id looked up here, since each bound view
         * is used straight away.
         */
        public ItemViewHolder(View itemView, AssessItems.AssessItem item) {
            this.itemView = itemView;
            nameText = ((TextView) itemView.findViewById(R.id.tv_assess_item_name));
            valueText = ((TextView) itemView.findViewById(R.id.tv_assess_item_value));
            unitText = ((TextView) itemView.findViewById(R.id.tv_assess_item_value_unit));
            infoView = ((com.cyrevo.android.widget.view.AssessInfoView) itemView
                    .findViewById(R.id.aiv));
            infoCheckBox = ((CheckBox) itemView.findViewById(R.id.cb_assess_show_info));
            infoContentText = ((TextView) itemView.findViewById(R.id.tv_assess_item_content));
            arrowUpIcon = ((ImageView) itemView.findViewById(R.id.iv_arrow_up));

            nameText.setText(item.name);
            valueText.setText(item.displayValue);
            unitText.setText(item.unit);
            infoView.setTypeface(com.cyrevo.android.widget.WidgetUtils.getTypeface());
            // The gauge receives the raw value, limits, level titles, colours, face icon and
            // top-title flag exactly as AssessItems.createItem prepared them.
            infoView.setData(item.value, item.limits, item.titles, item.lineColors, item.logoResId, item.drawTopTitle);
            infoContentText.setText(item.infoTextResId);

            // From here the explanation's visibility follows the checkbox; before the first change
            // it is whatever the layout declares.
            infoCheckBox.setOnCheckedChangeListener(ItemCheckListener.forHolder(this));
        }
    }

    public static ItemViewHolder createViewHolder(Context context, ViewGroup parent,
                                                  AssessItems.AssessItem item) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so parent only supplies layout params; the caller adds the
        // returned view.
        View itemView = inflater.inflate(R.layout.hs_assess_item, parent, false);
        com.cyrevo.android.widget.WidgetUtils.adjustViews(itemView);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView, item
        );

        return itemViewHolder;
    }
}
