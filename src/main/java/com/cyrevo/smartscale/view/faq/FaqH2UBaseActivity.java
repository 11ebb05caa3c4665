/*
 * Shows a fixed seven-step how-to list in a RecyclerView and offers a popup from the top-right
 * button. setupViews needs the views already bound; it sets the title and icon, builds the steps,
 * installs StepAdapter and creates the popup. showMorePopup only works after setupViews, since
 * morePopup is assigned there. StepAdapter binds each Step to a StepViewHolder and hides the top
 * divider on step one.
 */
package com.cyrevo.smartscale.view.faq;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FaqH2UBaseActivity extends BaseActivity {
    protected ImageView backButton;
    protected RelativeLayout container;
    private FaqTypePopup morePopup;
    protected ImageView moreButton;
    protected RecyclerView stepList;
    protected TextView titleView;

    /**
     * Appends one step holding its display number and the string resource ids for its title and
     * detail text.
     */
    private static void addStep(List<Step> paramList, int paramInt1, int paramInt2, int paramInt3) {
        Step localStep = new Step();
        localStep.stepNumber = paramInt1;
        localStep.titleResId = paramInt2;
        localStep.infoResId = paramInt3;
        paramList.add(localStep);
    }

    protected final void setupViews() {
        this.titleView.setText(R.string.hs_faq_h2u);
        this.moreButton.setImageResource(R.drawable.hs_faq_more_selector);
        this.stepList.setLayoutManager(new LinearLayoutManager(this));
        // Numbers run 1 to 7 in list order, so the adapter's position 0 is step 1.
        ArrayList localArrayList = new ArrayList();
        addStep(localArrayList, 1, R.string.hs_faq_h2u_step_1, R.string.hs_faq_h2u_step_1_info);
        addStep(localArrayList, 2, R.string.hs_faq_h2u_step_2, R.string.hs_faq_h2u_step_2_info);
        addStep(localArrayList, 3, R.string.hs_faq_h2u_step_3, R.string.hs_faq_h2u_step_3_info);
        addStep(localArrayList, 4, R.string.hs_faq_h2u_step_4, R.string.hs_faq_h2u_step_4_info);
        addStep(localArrayList, 5, R.string.hs_faq_h2u_step_5, R.string.hs_faq_h2u_step_5_info);
        addStep(localArrayList, 6, R.string.hs_faq_h2u_step_6, R.string.hs_faq_h2u_step_6_info);
        addStep(localArrayList, 7, R.string.hs_faq_h2u_step_7, R.string.hs_faq_h2u_step_7_info);
        StepAdapter localStepAdapter = new StepAdapter();
        localStepAdapter.steps = localArrayList;
        // The adapter is not yet attached, so this notification reaches no observer; setAdapter
        // reads the filled list.
        localStepAdapter.notifyDataSetChanged();
        this.stepList.setAdapter(localStepAdapter);
        // Item changes do not alter the list's own size, so layout can skip remeasuring it.
        this.stepList.setHasFixedSize(true);
        this.morePopup = new FaqTypePopup(this);
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    protected final void showMorePopup() {
        // Anchors the popup to the root container; morePopup is null until setupViews has run.
        this.morePopup.showAtBottom(this.container);
    }

    private static final class Step {
        int infoResId;
        int stepNumber;
        int titleResId;
    }

    /**
     * Uses the raw ViewHolder type, so onBindViewHolder casts back to StepViewHolder; the cast
     * holds because onCreateViewHolder only creates that class.
     */
    private static final class StepAdapter extends RecyclerView.Adapter {
        List<Step> steps = new ArrayList();

        @Override
        public final int getItemCount() {
            return this.steps.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
            FaqH2UBaseActivity.StepViewHolder localStepViewHolder = (FaqH2UBaseActivity.StepViewHolder) paramViewHolder;
            FaqH2UBaseActivity.Step localStep = this.steps.get(paramInt);
            // The first step has no connector above it
            if (localStep.stepNumber == 1) {
                // Both branches set visibility because recycled holders keep the previous step's
                // state. The hidden divider keeps its space.
                localStepViewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                localStepViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // Converted to a string because setText with an int would be read as a resource id.
            localStepViewHolder.indexView.setText(String.valueOf(localStep.stepNumber));
            // These take resource ids, so the text follows the current locale.
            localStepViewHolder.titleView.setText(localStep.titleResId);
            localStepViewHolder.infoView.setText(localStep.infoResId);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            // Inflated against the parent with attach false, so the row gets the list's layout
            // params while RecyclerView adds it itself.
            return new FaqH2UBaseActivity.StepViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.hs_faq_h2u_item, paramViewGroup, false));
        }
    }

    private static final class StepViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView indexView;
        private TextView infoView;
        private TextView titleView;

        public StepViewHolder(View paramView) {
            super(paramView);
            // Runs on the whole row before its children are looked up.
            WidgetUtils.adjustViews(paramView);
            this.divider = paramView.findViewById(R.id.view_top);
            this.indexView = ((TextView) paramView.findViewById(R.id.tv_faq_index));
            this.titleView = ((TextView) paramView.findViewById(R.id.tv_faq_item_title));
            this.infoView = ((TextView) paramView.findViewById(R.id.tv_faq_item_content));
        }
    }
}
