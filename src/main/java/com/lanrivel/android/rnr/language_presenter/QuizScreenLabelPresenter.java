/*
 * Supplies the display strings for the quiz screens, preferring text from a quiz-screen
 * translation object over the app's bundled string resources. The constructor loads that
 * translation once through PrefUtils and keeps it, together with the Context, for the life of the
 * presenter. The field is never reassigned, so a translation stored later is only seen by a new
 * instance. Every getter applies the same test on its own: a non-null translation with a non-empty
 * value wins, otherwise the matching resource is read from the Context. Callers therefore get a
 * string from every getter and need no null check of their own.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.QuizScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

/**
 * Holds no state besides the two fields, and every getter decides on its own, so the getters can
 * be called in any order and any number of times.
 */
public class QuizScreenLabelPresenter {
    /**
     * Treated as optional: it may be null, and each getter checks it before reading a value from
     * it.
     */
    private QuizScreenTranslationResponse quizScreenTranslationResponse;
    /**
     * Kept for the resource fallback; the presenter holds this reference as long as it lives, so
     * an Activity passed here stays reachable through it.
     */
    private Context context;

    /**
     * Needs a usable Context, because it is used at once for the translation lookup and later by
     * every fallback.
     */
    public QuizScreenLabelPresenter(Context context) {
        this.context = context;
        quizScreenTranslationResponse =
                PrefUtils.getQuizScreenTranslation(context);
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string. So a translation whose
     * no-quiz text is "" falls through to R.string.no_quizes_found_text, while a value of a single
     * space is non-empty and is returned as it is.
     */
    public String getNoQuizesFoundText() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getNoQuizFoundText()))
            return quizScreenTranslationResponse.getNoQuizFoundText();
        else
            return context.getString(R.string.no_quizes_found_text);
    }

    /**
     * The translated value is read twice, once to test and once to return, so the translation's
     * getter must give the same result on both calls.
     */
    public String getResumeQuizLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getResumeQuizLabel()))
            return quizScreenTranslationResponse.getResumeQuizLabel();
        else
            return context.getString(R.string.resume_quiz);
    }

    /**
     * The open and closed status labels are looked up separately, so a translation may supply one
     * and still fall back to the resource for the other.
     */
    public String getQuizStatusOpenLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizStatusOpenLabel()))
            return quizScreenTranslationResponse.getQuizStatusOpenLabel();
        else
            return context.getString(R.string.open);
    }

    public String getQuizStatusClosedLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizStatusClosedLabel()))
            return quizScreenTranslationResponse.getQuizStatusClosedLabel();
        else
            return context.getString(R.string.closed);
    }

    public String getQuizTopicLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizTopicLabel()))
            return quizScreenTranslationResponse.getQuizTopicLabel();
        else
            return context.getString(R.string.topic);
    }

    /**
     * The fallback is R.string.valid_till; only an empty or missing translated value, or a missing
     * translation, selects it.
     */
    public String getQuizValidityLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizValidityLabel()))
            return quizScreenTranslationResponse.getQuizValidityLabel();
        else
            return context.getString(R.string.valid_till);
    }

    public String getQuizCreatedByLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizCreatedByLabel()))
            return quizScreenTranslationResponse.getQuizCreatedByLabel();
        else
            return context.getString(R.string.created_by_label);
    }

    /**
     * With a translation present but its question-count label null, for example, this returns the
     * no_of_question resource instead.
     */
    public String getNoOfQuestionsLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getNoOfQuestionsLabel()))
            return quizScreenTranslationResponse.getNoOfQuestionsLabel();
        else
            return context.getString(R.string.no_of_question);
    }

    public String getStatusLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getStatusLabel()))
            return quizScreenTranslationResponse.getStatusLabel();
        else
            return context.getString(R.string.status);
    }

    public String getColorIndicatorsLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getColorIndicatorsLabel()))
            return quizScreenTranslationResponse.getColorIndicatorsLabel();
        else
            return context.getString(R.string.color_indicators);
    }

    /**
     * The public name says Question while the value is read through getQuesIsAnsweredLabel; keep
     * the two in step when renaming either side.
     */
    public String getQuestionIsAnsweredLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuesIsAnsweredLabel()))
            return quizScreenTranslationResponse.getQuesIsAnsweredLabel();
        else
            return context.getString(R.string.question_is_answered);
    }

    public String getQuestionIsCurrentOneLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuesIsCurrentOneLabel()))
            return quizScreenTranslationResponse.getQuesIsCurrentOneLabel();
        else
            return context.getString(R.string.question_is_current_one);
    }

    public String getQuestionNotVisitedLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuesIsNotVisitedLabel()))
            return quizScreenTranslationResponse.getQuesIsNotVisitedLabel();
        else
            return context.getString(R.string.question_is_not_visited);
    }

    /**
     * Unlike its neighbours this getter has no Label suffix, but it follows the same rule: it
     * reads getQuesIsNotAnsweredLabel and falls back to question_is_not_answered.
     */
    public String getQuestionNotAnswered(){
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuesIsNotAnsweredLabel()))
            return quizScreenTranslationResponse.getQuesIsNotAnsweredLabel();
        else
            return context.getString(R.string.question_is_not_answered);
    }

    /**
     * The correct, incorrect and not-attempted labels each fall back on their own, so a partial
     * translation can mix translated and bundled text on one screen.
     */
    public String getCorrectLabel(){
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getCorrectLabel()))
            return quizScreenTranslationResponse.getCorrectLabel();
        else
            return context.getString(R.string.correct);
    }

    public String getIncorrectLabel(){
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getIncorrectLabel()))
            return quizScreenTranslationResponse.getIncorrectLabel();
        else
            return context.getString(R.string.incorrect);
    }

    public String getNotAttemptedLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getNotAttemptedLabel()))
            return quizScreenTranslationResponse.getNotAttemptedLabel();
        else
            return context.getString(R.string.not_attempt);
    }

    public String getYourAnswerLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getYourAnswerLabel()))
            return quizScreenTranslationResponse.getYourAnswerLabel();
        else
            return context.getString(R.string.your_ans);
    }

    public String getAnswerLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getAnswerLabel()))
            return quizScreenTranslationResponse.getAnswerLabel();
        else
            return context.getString(R.string.answer_label);
    }

    public String getQuizOverText() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizOverText()))
            return quizScreenTranslationResponse.getQuizOverText();
        else
            return context.getString(R.string.quiz_over_text);
    }

    public String getShowResultLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getShowResultLabel()))
            return quizScreenTranslationResponse.getShowResultLabel();
        else
            return context.getString(R.string.show_result);
    }

    public String getStartQuizLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getStartQuizLabel()))
            return quizScreenTranslationResponse.getStartQuizLabel();
        else
            return context.getString(R.string.start_quiz);
    }

    /**
     * The fallback resource here is R.string.quiz_submit, so changing the default success text
     * means editing that resource.
     */
    public String getQuizSubmitSuccessText() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizSubmitSuccessText()))
            return quizScreenTranslationResponse.getQuizSubmitSuccessText();
        else
            return context.getString(R.string.quiz_submit);
    }

    public String getQuizLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuizLabel()))
            return quizScreenTranslationResponse.getQuizLabel();
        else
            return context.getString(R.string.quiz);
    }

    public String getDetailsLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getDetailsLabel()))
            return quizScreenTranslationResponse.getDetailsLabel();
        else
            return context.getString(R.string.details);
    }

    public String getSummaryLabel() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getSummaryLabel()))
            return quizScreenTranslationResponse.getSummaryLabel();
        else
            return context.getString(R.string.summary);
    }

    /**
     * Same rule as every other getter: the translated text if it is present and non-empty,
     * otherwise the question_not_available_text resource.
     */
    public String getQuestionNotAvailableText() {
        if (quizScreenTranslationResponse != null && !TextUtils.isEmpty(quizScreenTranslationResponse.getQuestionNotAvailableText()))
            return quizScreenTranslationResponse.getQuestionNotAvailableText();
        else
            return context.getString(R.string.question_not_available_text);
    }
}
