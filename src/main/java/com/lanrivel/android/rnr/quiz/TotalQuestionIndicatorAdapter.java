/*
 * Draws a numbered marker for each quiz question, coloured by that question's QuestionState, and
 * lets a tap on a marker jump to that question. The list is kept by reference, and colours are
 * read when a row is bound, so a state change shows only after that row is rebound. Taps are
 * forwarded to QuizQuestionActivity.setSelectedItem only when the hosting activity is one.
 */
package com.lanrivel.android.rnr.quiz;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TotalQuestionIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<QuizQuestion.QuestionsBean> questionsBeanList;

    public TotalQuestionIndicatorAdapter(Activity activity, List<QuizQuestion.QuestionsBean> questionsBeanList) {
        this.activity = activity;
        this.questionsBeanList = questionsBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_indicator, parent, false);
        RecyclerView.ViewHolder vh = new SimpleViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        // Numbers are 1-based: position 0 shows "1", position 9 shows "10".
        viewHolder.count.setText(String.valueOf(position + 1));
        // The marker's background must be a GradientDrawable, and its fill colour is changed in
        // place.
        GradientDrawable background = (GradientDrawable) viewHolder.count.getBackground();
        // Answered, visited-but-unanswered and current each map to their own colour resource; any
        // other state, including null, falls through to not_visited.
        if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.ANSWERED) {

            background.setColor(ContextCompat.getColor(activity, R.color.answered));
        } else if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.VISITED) {
            background.setColor(ContextCompat.getColor(activity, R.color.not_answered));
        } else if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.CURRENT) {
            background.setColor(ContextCompat.getColor(activity, R.color.current));
        } else {
            background.setColor(ContextCompat.getColor(activity, R.color.not_visited));
        }


    }

    @Override
    public int getItemCount() {
        return  questionsBeanList.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same question
        // number.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView count;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.question_count);
            // The position is read at tap time with getAdapterPosition, so it follows the row's
            // current place in the list; in any other activity the tap does nothing.
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(activity instanceof  QuizQuestionActivity)
                    {
                        ((QuizQuestionActivity)activity).setSelectedItem(getAdapterPosition());
                    }
                }
            });
            List<TextView>  textViews =new ArrayList<>();
            textViews.add(count);
            Utils.setPoppinsRegular(textViews);

        }
    }


}
