/*
 * Binds the body-composition page of a RecyclerView. It shows muscle, fat, bone and water values
 * with their level labels and colours, a corporeity line and icon, and a list of unusual items
 * inflated one row per item. BaseAdviseAdapter gets the layout and holder from getLayoutId and
 * createViewHolder, and onBindViewHolder fills that holder from the advise field, which the owner
 * sets before asking for a rebind. The holder looks up each fixed page view once, so a bind only
 * finds views inside newly inflated rows.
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

public final class BodyCompositionAdapter extends BaseAdviseAdapter {
    /**
     * Data for the next bind, package-visible so the owner can set it directly. A null value or an
     * empty recordId both show placeholders instead of data.
     */
    HealthAdviseData advise;

    /**
     * Used to format the corporeity string and to inflate each unusual-item row.
     */
    private Context context;

    public BodyCompositionAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.hs_main_health_advise_page_1;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(View view) {
        return new BodyCompositionHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        BodyCompositionHolder holder = (BodyCompositionHolder) vh;

        // The null check runs before recordId is read, so a non-null advise must still carry a
        // non-null recordId or this line throws.
        if (advise == null || advise.recordId.equals("")) {
            holder.muscleValue.setText(R.string.hs_value_default_2);
            holder.muscleLevel.setText(R.string.hs_level_standard);
            holder.muscleLevel.setBackgroundResource(R.color.hs_level_0);

            holder.fatValue.setText(R.string.hs_value_default_2);
            holder.fatLevel.setText(R.string.hs_level_standard);
            holder.fatLevel.setBackgroundResource(R.color.hs_level_0);

            holder.boneValue.setText(R.string.hs_value_default_2);
            holder.boneLevel.setText(R.string.hs_level_standard);
            holder.boneLevel.setBackgroundResource(R.color.hs_level_0);

            holder.waterValue.setText(R.string.hs_value_default_2);
            holder.waterLevel.setText(R.string.hs_level_standard);
            holder.waterLevel.setBackgroundResource(R.color.hs_level_0);

            holder.muscleValue.setText(R.string.hs_value_default_2);
            holder.muscleLevel.setText(R.string.hs_level_standard);
            holder.muscleLevel.setBackgroundResource(R.color.hs_level_0);

            // Without data, the corporeity line shows its own default text and the level-0 icon
            // instead of a formatted level.
            holder.corporeityLevel.setText(R.string.hs_main_healthadvise_p1_corporeity_default);
            holder.corporeityIcon.setImageResource(R.drawable.hs_healthadvise_level_0);

            // Hiding the title and the no-unusual panel and clearing the rows keeps a reused
            // holder from showing items of an earlier record.
            holder.unusualTitle.setVisibility(View.GONE);
            holder.noUnusualInfo.setVisibility(View.GONE);
            holder.unusualItems.removeAllViews();
            return;
        }

        holder.muscleValue.setText(advise.muscle.value);
        holder.muscleLevel.setText(advise.muscle.levelText);
        holder.muscleLevel.setBackgroundResource(advise.muscle.levelColor);

        holder.fatValue.setText(advise.fat.value);
        holder.fatLevel.setText(advise.fat.levelText);
        holder.fatLevel.setBackgroundResource(advise.fat.levelColor);

        holder.boneValue.setText(advise.bone.value);
        holder.boneLevel.setText(advise.bone.levelText);
        holder.boneLevel.setBackgroundResource(advise.bone.levelColor);

        holder.waterValue.setText(advise.water.value);
        holder.waterLevel.setText(advise.water.levelText);
        holder.waterLevel.setBackgroundResource(advise.water.levelColor);

        // The corporeity level text is inserted into a format string, not set directly as the four
        // metric levels are.
        holder.corporeityLevel.setText(context.getString(R.string.hs_main_healthadvise_p1_corporeity,
                advise.corporeity.levelText));
        holder.corporeityIcon.setImageResource(advise.corporeity.levelIcon);

        // Only a score of exactly 0 shows the no-unusual panel. The item list below is rebuilt
        // whatever the score is, so the two are not tied together.
        if (advise.score == 0) {
            holder.noUnusualInfo.setVisibility(View.VISIBLE);
        } else {
            holder.noUnusualInfo.setVisibility(View.GONE);
        }
        holder.unusualTitle.setVisibility(View.VISIBLE);
        // Rows are cleared before re-adding because the holder can be rebound; without this each
        // bind would append another copy of every item.
        holder.unusualItems.removeAllViews();
        for (HealthAdviseData.UnusualItem item : advise.unusualItems) {
            LinearLayout root = holder.unusualItems;
            View view =
                    LayoutInflater.from(context).inflate(R.layout.hs_main_health_advise_page_1_unusual_item, root, false);
            WidgetUtils.adjustViews(view);

            ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_unusual_value);
            TextView tvValueUnit = (TextView) view.findViewById(R.id.tv_unusual_value_unit);
            TextView tvName = (TextView) view.findViewById(R.id.tv_unusual_name);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_unusual_content);

            tvName.setText(item.name);
            tvValue.setText(item.value);
            tvValueUnit.setText(item.unit);
            tvContent.setText(item.suggest);
            // logoRes is used as a drawable resource id.
            ivLogo.setImageResource(item.logoRes);

            holder.unusualItems.addView(view);
        }
    }

    /**
     * Caches every view of the page, looked up once from the item view when the holder is created.
     */
    protected static final class BodyCompositionHolder extends RecyclerView.ViewHolder {
        public final View root;

        public TextView muscleValue;
        public TextView muscleLevel;


        public TextView fatValue;
        public TextView fatLevel;

        public TextView boneValue;
        public TextView boneLevel;

        public TextView waterValue;
        public TextView waterLevel;

        public ImageView corporeityIcon;
        public TextView corporeityLevel;

        public TextView unusualTitle;

        public LinearLayout unusualItems;
        public LinearLayout noUnusualInfo;

        public BodyCompositionHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.muscleValue = ((TextView) itemView.findViewById(R.id.tv_muscle_value));
            this.muscleLevel = ((TextView) itemView.findViewById(R.id.tv_muscle_level));

            this.fatValue = ((TextView) itemView.findViewById(R.id.tv_fat_value));
            this.fatLevel = ((TextView) itemView.findViewById(R.id.tv_fat_level));

            this.boneValue = ((TextView) itemView.findViewById(R.id.tv_bone_value));
            this.boneLevel = ((TextView) itemView.findViewById(R.id.tv_bone_level));

            this.waterValue = ((TextView) itemView.findViewById(R.id.tv_water_other_value));
            this.waterLevel = ((TextView) itemView.findViewById(R.id.tv_water_other_level));


            this.corporeityIcon = ((ImageView) itemView.findViewById(R.id.iv_corporeity));
            this.corporeityLevel = ((TextView) itemView.findViewById(R.id.tv_corporeity_level));

            this.unusualTitle = ((TextView) itemView.findViewById(R.id.tv_unusual_title));
            this.unusualItems = ((LinearLayout) itemView.findViewById(R.id.ll_unusual_items));
            this.noUnusualInfo = ((LinearLayout) itemView.findViewById(R.id.ll_no_unusual_info));
        }
    }
}
