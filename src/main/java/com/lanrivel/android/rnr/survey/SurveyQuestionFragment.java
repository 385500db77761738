/*
 * Shows one SurveyQuestion as a fragment: the question text, an optional remarks box, and one
 * inflated row per option with a tick image. Option taps and remarks edits are written straight
 * back into the SurveyQuestion and its QuestionsBean objects, so answers are read from those
 * objects rather than from the views. Rows are added to questionPlace in option order, and each
 * row's tag holds its index, which the single-choice path uses to map a row back to its option.
 */
package com.lanrivel.android.rnr.survey;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SurveyQuestionFragment extends Fragment {
    private SurveyQuestion questionsBean;
    private LinearLayout questionPlace;
    private SurveyScreenLabelPresenter surveyScreenLabelPresenter;

    /**
     * Create the fragment through this factory, because onCreateView reads the question from the
     * arguments Bundle under the key set here.
     */
    public static SurveyQuestionFragment newInstance(SurveyQuestion questionsBean) {
        SurveyQuestionFragment questionFragment = new SurveyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionsBean);
        questionFragment.setArguments(bundle);
        return questionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question, container, false);
        questionsBean = (SurveyQuestion) getArguments().getSerializable("question");
        surveyScreenLabelPresenter = new SurveyScreenLabelPresenter(getActivity());

        // If there is no question, the bare inflated layout is returned with nothing bound.
        if (questionsBean != null) {
            setLayoutRef(view);
        }
        return view;
    }

    private void setLayoutRef(View view) {
        View remarksPlaceHolder = view.findViewById(R.id.remarks_place_holder);
        EditText remarks = (EditText) view.findViewById(R.id.editText);
        // The watcher is attached before the saved remarks are set below, so that first setText
        // also passes through it and writes the same value back into the question.
        setListenerOnRemarksEdit(remarks);

        Utils.setPoppinsRegularOnEditText(remarks);

        if (questionsBean != null && questionsBean.getRemarksRequired()) {
            remarksPlaceHolder.setVisibility(View.VISIBLE);
            // Null or empty saved remarks show the translated remarks hint instead of text.
            if (questionsBean.getRemarks() != null && !questionsBean.getRemarks().equalsIgnoreCase("")) {
                remarks.setText(questionsBean.getRemarks());
            } else {
                remarks.setHint(surveyScreenLabelPresenter.getRemarksLabel());
            }
        } else {
            remarksPlaceHolder.setVisibility(View.GONE);
        }


        TextView question = (TextView) view.findViewById(R.id.question);
        if (questionsBean.getQuestionText() != null) {
            // Mandatory questions get their text through Utils.addAstrictAtEndOfString; all others
            // go through Utils.fromHtml.
            if (questionsBean.getAnswerMandatory()) {
                question.setText(Utils.addAstrictAtEndOfString(questionsBean.getQuestionText()));
            } else {
                question.setText(Utils.fromHtml("" + questionsBean.getQuestionText()));
            }
        }
        questionPlace = (LinearLayout) view.findViewById(R.id.question_place_holder);
        populateQuestions();

        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(question);
        Utils.setPoppinsRegular(textViewList);
    }

    /**
     * Inflates one row per option, in list order; a null options list leaves the placeholder
     * empty.
     */
    private void populateQuestions() {
        final List<SurveyQuestion.QuestionsBean> options = questionsBean.getOptions();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                final SurveyQuestion.QuestionsBean optionsBean = options.get(i);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View layout = inflater.inflate(R.layout.question_status, null);
                // The row's index is stored as its tag so the click handler can tell
                // unselectedOtherOptions which option to keep.
                layout.setTag(i);
                final ImageView questionStatusImage = (ImageView) layout.findViewById(R.id.question_selection_status);
                TextView textView = (TextView) layout.findViewById(R.id.question_option_text);

                List<TextView> textViewList = new ArrayList<>();
                textViewList.add(textView);
                Utils.setPoppinsRegular(textViewList);


                // Concatenating with an empty string turns the fromHtml result into a plain String
                // before it is shown.
                textView.setText("" + Utils.fromHtml(optionsBean.getText()));
                View qText = layout.findViewById(R.id.quiz_question_parent);
                qText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For question type 636, each option toggles on its own, so any number of
                        // options can be ticked. The comparison unboxes the Long, so the question
                        // type must be non-null when a row is tapped.
                        if (questionsBean.getQuestionType() == 636l) {
                            optionsBean.setUserResponse(!optionsBean.isUserResponse());
                            setQuestionAnsStatus(questionStatusImage, optionsBean.isUserResponse());
                        } else if (optionsBean.isUserResponse()) {
                            optionsBean.setUserResponse(!optionsBean.isUserResponse());
                            setQuestionAnsStatus(questionStatusImage, optionsBean.isUserResponse());
                        } else {
                            optionsBean.setUserResponse(!optionsBean.isUserResponse());
                            unselectedOtherOptions((Integer) layout.getTag());
                            setMultiSelectionQuestionAnsStatus();
                        }

                    }
                });

                List<TextView> textViewList2 = new ArrayList<>();
                textViewList2.add(textView);
                Utils.setPoppinsMedium(textViewList2);
                // The first tick shown reflects any userResponse already stored on the option.
                setQuestionAnsStatus(questionStatusImage, options.get(i).isUserResponse());

                questionPlace.addView(layout);
            }
        }
    }

    /**
     * Redraws every row's tick from the options list by pairing child i with option i. This relies
     * on questionPlace holding one row per option in option order, as populateQuestions builds it.
     */
    private void setMultiSelectionQuestionAnsStatus() {
        List<SurveyQuestion.QuestionsBean> options = questionsBean.getOptions();
        for (int i = 0; i < questionPlace.getChildCount(); i++) {
            View view = questionPlace.getChildAt(i);
            ImageView imageView = (ImageView) view.findViewById(R.id.question_selection_status);
            if (options.get(i).isUserResponse()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_untick));
            }
        }
    }

    /**
     * Clears userResponse on every option except the one at index. It changes only the data, so
     * the caller redraws the rows afterwards.
     */
    private void unselectedOtherOptions(int index) {
        List<SurveyQuestion.QuestionsBean> options = questionsBean.getOptions();
        for (int i = 0; i < options.size(); i++) {
            if (i != index) {
                options.get(i).setUserResponse(false);
            }
        }
    }


    private void setListenerOnRemarksEdit(EditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Each keystroke stores the full current text as the question's remarks.
                if (s != null) {
                    questionsBean.setRemarks(s.toString());
                } else {
                    questionsBean.setRemarks(null);
                }

            }
        });
    }


    private void setQuestionAnsStatus(ImageView imageView, boolean ansStatus) {
        if (ansStatus) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_tick));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_untick));
        }
    }
}
