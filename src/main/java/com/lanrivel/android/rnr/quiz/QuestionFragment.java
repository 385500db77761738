/*
 * Shows one quiz question and its options as tappable rows, and records the user's choice directly
 * in each option bean's userResponse flag. newInstance stores the question in the arguments
 * Bundle, and onCreateView reads it back and builds the views. Each row's click handler updates
 * the beans and redraws the tick images. When typeId is 420 every option toggles on its own. For
 * any other type, choosing an option clears all the others, so at most one option stays ticked.
 */
package com.lanrivel.android.rnr.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView. Its option beans are changed in place as the user
     * taps, so whoever holds the same object sees the answers.
     */
    private QuizQuestion.QuestionsBean questionsBean;
    /**
     * Holds exactly one row per option, in option order. setMultiSelectionQuestionAnsStatus
     * depends on child index i matching option index i.
     */
    private LinearLayout questionPlace;

    /**
     * Use this method to create the fragment. onCreateView calls getArguments() without a null
     * check, so a fragment built without this Bundle fails there.
     */
    public static QuestionFragment newInstance(QuizQuestion.QuestionsBean questionsBean) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.question,container,false);
        // If the Bundle holds no question, the inflated layout is returned empty and no rows are
        // built.
        questionsBean = (QuizQuestion.QuestionsBean) getArguments().getSerializable("question");
        if(questionsBean!=null){
            setLayoutRef(view);
        }
        return view;
    }

    private void setLayoutRef(View parent) {
        parent.findViewById(R.id.remarks_place_holder).setVisibility(View.GONE);
        TextView question = parent.findViewById(R.id.question);
        // When the text is null, the TextView keeps whatever text the layout gives it.
        if(questionsBean.getText()!=null)
        question.setText(Utils.fromHtml("" + questionsBean.getText()));
        questionPlace = parent.findViewById(R.id.question_place_holder);

        populateQuestions();

        List<TextView> textViews = new ArrayList<>();
        textViews.add(question);
        Utils.setPoppinsRegular(textViews);
    }

    private void populateQuestions() {


        List<QuizQuestion.QuestionsBean.OptionsBean> options = questionsBean.getOptions();
        if(options!=null)
        for (int i = 0; i < options.size(); i++) {
            QuizQuestion.QuestionsBean.OptionsBean optionsBean = options.get(i);
            // A new inflater is fetched for each option. getActivity() must be non-null here,
            // which holds while onCreateView is running.
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = layoutInflater.inflate(R.layout.question_status, null);
            // The tag stores the option index, which the click handler later passes to
            // unselectedOtherOptions.
            rowView.setTag(i);
            final ImageView questionStatusImage = rowView.findViewById(R.id.question_selection_status);
            final TextView questionOption = rowView.findViewById(R.id.question_option_text);
            questionOption.setText("" + Utils.fromHtml(optionsBean.getText()));
            rowView.findViewById(R.id.quiz_question_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 420: options toggle independently of each other
                    if (questionsBean.getTypeId() == 420) {
                        optionsBean.setUserResponse(!optionsBean.isUserResponse());
                        setQuestionAnsStatus(questionStatusImage, optionsBean.isUserResponse());
                    } else {
                        // For a single-choice question, tapping an option that is already selected
                        // just deselects it and redraws only this row, leaving the others
                        // unchanged.
                        if (optionsBean.isUserResponse()) {
                            optionsBean.setUserResponse(!optionsBean.isUserResponse());
                            setQuestionAnsStatus(questionStatusImage,optionsBean.isUserResponse());
                        } else {
                            // Example: options A, B and C with B ticked, and the user taps A. A
                            // becomes true and B and C become false, then every row is redrawn, so
                            // B's tick disappears too.
                            optionsBean.setUserResponse(!optionsBean.isUserResponse());
                            unselectedOtherOptions((Integer) rowView.getTag());
                            setMultiSelectionQuestionAnsStatus();
                        }
                    }
                }
            });
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionOption);
            Utils.setPoppinsMedium(textViews);
            // Draws the initial icon from the saved userResponse, so answers set earlier reappear
            // when the view is rebuilt.
            setQuestionAnsStatus(questionStatusImage, options.get(i).isUserResponse());
            questionPlace.addView(rowView);
        }
    }

    /**
     * Redraws every row from the beans by walking the children of questionPlace in position order.
     * It is needed after a single-choice selection because other rows' states change without being
     * tapped.
     */
    private void setMultiSelectionQuestionAnsStatus() {
        List<QuizQuestion.QuestionsBean.OptionsBean> options = questionsBean.getOptions();
        for (int index = 0; index < questionPlace.getChildCount(); index++) {
            View childAt = questionPlace.getChildAt(index);
            ImageView questionStatusImage = childAt.findViewById(R.id.question_selection_status);
            if (options.get(index).isUserResponse())
            {
                questionStatusImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            }
            else
            {
                questionStatusImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_untick));
            }
        }
    }

    /**
     * Sets every option except position to false but leaves the option at position as it is. The
     * caller has already set that option to true before calling this method.
     */
    private void unselectedOtherOptions(int position) {
        List<QuizQuestion.QuestionsBean.OptionsBean> options = questionsBean.getOptions();
        for (int index = 0; index < options.size(); index++) {
            if (index!=position) {
                options.get(index).setUserResponse(false);
            }
        }
    }

    /***
     * Shows the tick or untick image in the view depending on selection.
     */
    private void setQuestionAnsStatus(ImageView view, boolean isSelected)
    {
        if(isSelected)
        {
            view.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        }
        else
        {
            view.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_untick));
        }
    }
}
