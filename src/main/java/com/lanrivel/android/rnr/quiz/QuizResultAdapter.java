/*
 * Fills a results list with one row per question, showing the question, a Correct, Incorrect or
 * Not attempted status, the user's answer and the correct answer. For each row onBindViewHolder
 * asks myAns for a "user~correct~attempted" string and splits it on "~". It hands the parts to
 * setQuizResponse for the status, then shows or hides the two answer rows. Label texts come from a
 * QuizScreenLabelPresenter built once in the constructor, and the question list is kept by
 * reference, not copied.
 */
package com.lanrivel.android.rnr.quiz;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.QuizScreenLabelPresenter;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuizResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<QuizResult.QuestionsBean> quizAnsList;
    private QuizScreenLabelPresenter quizScreenLabelPresenter;
    public QuizResultAdapter(Activity activity, List<QuizResult.QuestionsBean> quizAnsList) {
        this.activity = activity;
        this.quizAnsList = quizAnsList;
        quizScreenLabelPresenter = new QuizScreenLabelPresenter(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_result_row, parent, false);
        RecyclerView.ViewHolder vh = new SimpleViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        // Only the last row hides its divider, so no line trails the final question; with 5
        // questions, position 4 hides it and positions 0 to 3 show it.
        if (position == quizAnsList.size() - 1) {
            viewHolder.devider.setVisibility(View.GONE);
        } else {
            viewHolder.devider.setVisibility(View.VISIBLE);
        }
        if (quizAnsList.get(position) != null) {
            if (quizAnsList.get(position).getText() != null) {
                // The question text is shown after the Question_label string resource; a null text
                // leaves the view as inflated.
                viewHolder.question.setText(activity.getString(R.string.Question_label) + quizAnsList.get(position).getText());
            }

            // The three slots line up only while no option text contains "~". Options Paris
            // (chosen, correct) and Rome give "Paris~Paris~true", so ansArray is [Paris, Paris,
            // true]; with nothing chosen it is "~Paris~false", and split keeps the leading empty
            // slot.
            String[] ansArray = myAns(position).split("~");
            setQuizResponse(position, viewHolder, ansArray);

            // An empty user answer hides the whole answer row by hiding the text view's parent,
            // not just the text.
            if (ansArray[0] != null && !"".equals(ansArray[0])) {
                viewHolder.myAnsTextView.setText("" + ansArray[0]);
                ((View)viewHolder.myAnsTextView.getParent()).setVisibility(View.VISIBLE);

            } else {
                ((View)viewHolder.myAnsTextView.getParent()).setVisibility(View.GONE);
            }
            // The correct answer is shown only when the question was not answered correctly,
            // because otherwise it would repeat the user's answer.
            if (ansArray[1] != null && !"".equals(ansArray[1])&& !quizAnsList.get(position).isQuestionResponse()) {
                viewHolder.rightAnsTextView.setText("" + ansArray[1]);
                ((View)viewHolder.rightAnsTextView.getParent()).setVisibility(View.VISIBLE);

            } else {
                ((View)viewHolder.rightAnsTextView.getParent()).setVisibility(View.GONE);
            }


        }
        // Labels are set on every bind, even when the question is null, and end with " : "; the
        // correct-answer label joins the correct and answer labels with nothing between them.
        viewHolder.yourAnswerLabel.setText(quizScreenLabelPresenter.getYourAnswerLabel()+ " : ");
        viewHolder.correctAnswerLabel.setText(quizScreenLabelPresenter.getCorrectLabel()+quizScreenLabelPresenter.getAnswerLabel()+ " : ");

    }

    /**
     * Shows green Correct when the question's response flag is set. Otherwise it shows red Not
     * attempted when myAns found no chosen option with text (slot 2 is "false"), and red Incorrect
     * when it did.
     */
    private void setQuizResponse(int position, SimpleViewHolder viewHolder, String[] ansArray) {
        if (quizAnsList.get(position).isQuestionResponse()) {
            viewHolder.questionStatus.setText(quizScreenLabelPresenter.getCorrectLabel());
            viewHolder.questionStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_complete));
        } else {
            if ("false".equalsIgnoreCase(ansArray[2]))
            {
                viewHolder.questionStatus.setText(quizScreenLabelPresenter.getNotAttemptedLabel());
                viewHolder.questionStatus.setTextColor(ContextCompat.getColor(activity, R.color.red_error));

            }else {
                viewHolder.questionStatus.setText(quizScreenLabelPresenter.getIncorrectLabel());
                viewHolder.questionStatus.setTextColor(ContextCompat.getColor(activity, R.color.red_error));
            }



        }
    }

    // Returns "userAnswer~correctAnswer~attempted"
    private String myAns(int position) {
        // Walks every option once, appending the text of each chosen option and of each option
        // marked as answer; several matches are joined with no separator, so chosen A and B give
        // "AB". Attempted becomes true only for a chosen option with non-null text, and a null
        // bean or empty option list yields "~~false".
        StringBuilder myAns = new StringBuilder("");
        StringBuilder ansInd = new StringBuilder("");
        boolean isAttempt = false;
        QuizResult.QuestionsBean questionsBean = quizAnsList.get(position);
        if (questionsBean != null && questionsBean.getOptions() != null && !questionsBean.getOptions().isEmpty()) {
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                if (questionsBean.getOptions().get(i).isUserResponse()) {
                    if (questionsBean.getOptions().get(i).getText() != null) {
                        myAns.append(questionsBean.getOptions().get(i).getText());
                        isAttempt =true;
                    }
                }

                if (questionsBean.getOptions().get(i).isAnswerInd()) {
                    if (questionsBean.getOptions().get(i).getText() != null) {
                        ansInd.append(questionsBean.getOptions().get(i).getText());
                    }
                }
            }
        }
        return myAns + "~" + ansInd +"~"+isAttempt;
    }

    @Override
    public int getItemCount() {
        return quizAnsList.size();
    }


    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once, then passes the question and both labels to
     * Utils.setPoppinsRegular and the status and both answer texts to Utils.setPoppinsMedium.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        TextView questionStatus;
        TextView myAnsTextView;
        TextView rightAnsTextView;
        View devider;
        TextView yourAnswerLabel;
        TextView correctAnswerLabel;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            question = (TextView) itemView.findViewById(R.id.question);
            questionStatus = (TextView) itemView.findViewById(R.id.question_status);
            myAnsTextView = (TextView) itemView.findViewById(R.id.my_ans);
            rightAnsTextView = (TextView) itemView.findViewById(R.id.right_my_ans);
            devider = itemView.findViewById(R.id.devider);
            yourAnswerLabel = (TextView)itemView.findViewById(R.id.your_answer_label);
            correctAnswerLabel =(TextView) itemView.findViewById(R.id.correct_answer_label);
            List<TextView> quizTextViews = new ArrayList<>();
            quizTextViews.add(question);
            quizTextViews.add(yourAnswerLabel);
            quizTextViews.add(correctAnswerLabel);

            List<TextView> mediumTextViews = new ArrayList<>();
            mediumTextViews.add(questionStatus);
            mediumTextViews.add(myAnsTextView);
            mediumTextViews.add(rightAnsTextView);


            Utils.setPoppinsRegular(quizTextViews);
            Utils.setPoppinsMedium(mediumTextViews);

        }
    }


}
