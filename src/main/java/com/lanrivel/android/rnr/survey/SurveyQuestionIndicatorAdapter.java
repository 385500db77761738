/*
 * RecyclerView adapter that draws a numbered circle for each SurveyQuestion, coloured by that
 * question's state, and passes taps to SurveyQuestionActivity. It reads the list it was given at
 * every bind, so state changes made on those same objects show up the next time an item is bound.
 */
package com.lanrivel.android.rnr.survey;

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

public class SurveyQuestionIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SurveyQuestion> questionsBeanList;

    public SurveyQuestionIndicatorAdapter(Activity activity, List<SurveyQuestion> questionsBeanList) {
        this.activity = activity;
        this.questionsBeanList = questionsBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_indicator, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // Numbers start at one: position 0 shows 1.
        simpleViewHolder.count.setText(String.valueOf(position + 1));
        // The count view's background must be a GradientDrawable, because its fill colour is set
        // directly on it.
        GradientDrawable shapeDrawable = (GradientDrawable) simpleViewHolder.count.getBackground();
        // ANSWERED, VISITED and CURRENT each map to their own colour; NOTVISITED and a null state
        // both fall through to not_visited.
        if (questionsBeanList.get(position).getQuestionState() == SurveyQuestion.SurveyQuestionState.ANSWERED) {
            shapeDrawable.setColor(ContextCompat.getColor(activity, R.color.answered));
        } else if (questionsBeanList.get(position).getQuestionState() == SurveyQuestion.SurveyQuestionState.VISITED) {
            shapeDrawable.setColor(ContextCompat.getColor(activity, R.color.not_answered));
        } else if (questionsBeanList.get(position).getQuestionState() == SurveyQuestion.SurveyQuestionState.CURRENT) {
            shapeDrawable.setColor(ContextCompat.getColor(activity, R.color.current));
        } else {
            shapeDrawable.setColor(ContextCompat.getColor(activity, R.color.not_visited));
        }
    }

    @Override
    public int getItemCount() {
        return questionsBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so a holder is only reused
        // for the same position.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView count;

        public SimpleViewHolder(View view) {
            super(view);
            count = (TextView) view.findViewById(R.id.question_count);
            // A tap reports getAdapterPosition to the host only when the host is a
            // SurveyQuestionActivity; any other host ignores it.
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof SurveyQuestionActivity) {
                        ((SurveyQuestionActivity) activity).setSelectedItem(getAdapterPosition());
                    }
                }
            });
            List<TextView> textViewList=new ArrayList<>();
            textViewList.add(count);
            Utils.setPoppinsRegular(textViewList);
        }
    }

}
