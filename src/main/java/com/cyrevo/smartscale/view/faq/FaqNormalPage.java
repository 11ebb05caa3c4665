/*
 * Shows a fixed list of FAQ question-and-answer pairs read from two string-array resources.
 * setupContent hides the check button, sets the title and fills a private adapter with both
 * arrays. The adapter's view holders each inflate one item layout and bind the question and answer
 * at the same index. setupContent needs the bar views and questionList to be non-null before it
 * runs.
 */
package com.cyrevo.smartscale.view.faq;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

public class FaqNormalPage extends BaseActivity {

    protected ImageView backButton;
    protected TextView titleView;
    protected ImageView checkButton;

    protected RecyclerView questionList;

    protected final void setupContent() {
        // setup bar
        checkButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.hs_faq_normal);
        // fetch data
        String[] questions = getResources().getStringArray(R.array.hs_faq_normal_qs);
        // Answers are matched to questions by index, but the item count comes from questions
        // alone. The answers array must therefore hold at least as many entries, or binding throws
        // ArrayIndexOutOfBoundsException.
        String[] answers = getResources().getStringArray(R.array.hs_faq_normal_as);
        // setup recycler view
        questionList.setLayoutManager(new LinearLayoutManager(this));
        QaAdapter adapter = new QaAdapter();
        adapter.questions = questions;
        adapter.answers = answers;
        adapter.notifyDataSetChanged();
        // The arrays are assigned before the adapter is attached, so the first layout pass already
        // sees the full list.
        questionList.setAdapter(adapter);
    }

    private static final class QaAdapter extends RecyclerView.Adapter {

        /**
         * Both arrays start empty, so getItemCount returns 0 rather than throwing if the list is
         * laid out before real data is assigned.
         */
        String[] questions = new String[0];
        String[] answers = new String[0];

        @Override
        public final int getItemCount() {
            return questions.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast always holds because onCreateViewHolder only ever creates QaViewHolder
            // instances.
            QaViewHolder vh = (QaViewHolder) holder;
            vh.questionView.setText(questions[position]);
            vh.answerView.setText(answers[position]);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself. Passing parent
            // still lets the item layout's layout params take effect.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs_faq_normal_item, parent, false);
            return new QaViewHolder(view);
        }

    }

    private static final class QaViewHolder extends RecyclerView.ViewHolder {

        protected TextView questionView;
        protected TextView answerView;

        public QaViewHolder(View view) {
            super(view);
            // The freshly inflated item is adjusted before its two text views are looked up and
            // cached for binding.
            WidgetUtils.adjustViews(view);
            questionView = (TextView) view.findViewById(R.id.tv_faq_q);
            answerView = (TextView) view.findViewById(R.id.tv_faq_a);
        }

    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

}
