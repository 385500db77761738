/*
 * Supplies the quiz screens' strings: list labels, question-state legend texts, result labels and
 * success messages. Gson fills each private field from the dotted key in its @SerializedName, and
 * each getter returns the field unchanged. A key that is missing from the JSON, or present with a
 * JSON null, leaves the field null, so display code must handle null from any getter. Fields and
 * getters are declared in no fixed order, and each getter is tied to its field only by the name it
 * returns.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class QuizScreenTranslationResponse extends ServiceBaseResponse {

    /**
     * The four quesIs* fields come from INFO keys (ANSWERED_QUESTION, CURRENT_ONE_QUESTION,
     * QUESTION_NOT_VISITED, QUESTION_NOT_ANSWERED), while colorIndicatorsLabel is a LABELS key.
     * They are declared apart but read from the same flat object.
     */
    @SerializedName("INFO.ANSWERED_QUESTION")
    private String quesIsAnsweredLabel;

    @SerializedName("LABELS.COLOR_INDICATORS")
    private String colorIndicatorsLabel;

    @SerializedName("LABELS.QUESTION_NOT_AVAILABLE")
    private String questionNotAvailableText;

    public String getQuestionNotAvailableText() {
        return questionNotAvailableText;
    }

    public String getDetailsLabel() {
        return detailsLabel;
    }

    public String getSummaryLabel() {
        return summaryLabel;
    }

    @SerializedName("LABELS.DETAILS")
    private String detailsLabel;

    @SerializedName("LABELS.SUMMARY")
    private String summaryLabel;

    public String getQuizLabel() {
        return quizLabel;
    }

    @SerializedName("LABELS.QUIZ")
    private String quizLabel;

    public String getQuizSubmitSuccessText() {
        return quizSubmitSuccessText;
    }

    @SerializedName("SUCCESS.QUIZ_SUBMITTED")
    private String quizSubmitSuccessText;

    public String getStartQuizLabel() {
        return startQuizLabel;
    }

    public String getShowResultLabel() {
        return showResultLabel;
    }

    @SerializedName("LABELS.START_QUIZ")
    private String startQuizLabel;

    public String getQuizOverText() {
        return quizOverText;
    }

    /**
     * Both quizOverText and quizSubmitSuccessText use SUCCESS keys (QUIZ_OVER and QUIZ_SUBMITTED).
     * They are separate strings, and the caller picks which one to show.
     */
    @SerializedName("SUCCESS.QUIZ_OVER")
    private String quizOverText;

    @SerializedName("LABELS.SHOW_RESULT")
    private String showResultLabel;

    public String getAnswerLabel() {
        return answerLabel;
    }

    public String getYourAnswerLabel() {
        return yourAnswerLabel;
    }

    /**
     * correctLabel, incorrectLabel and notAttemptedLabel are three independent strings. This class
     * keeps no answer state, so the caller must choose which label fits each question.
     */
    @SerializedName("LABELS.CORRECT")
    private String correctLabel;

    @SerializedName("LABELS.INCORRECT")
    private String incorrectLabel;

    public String getCorrectLabel() {
        return correctLabel;
    }

    public String getIncorrectLabel() {
        return incorrectLabel;
    }

    public String getNotAttemptedLabel() {
        return notAttemptedLabel;
    }

    @SerializedName("LABELS.NOT_ATTEMPTED")
    private String notAttemptedLabel;

    @SerializedName("LABELS.ANSWER")
    private String answerLabel;

    @SerializedName("LABELS.YOUR_ANS")
    private String yourAnswerLabel;

    @SerializedName("INFO.CURRENT_ONE_QUESTION")
    private String quesIsCurrentOneLabel;

    @SerializedName("INFO.QUESTION_NOT_VISITED")
    private String quesIsNotVisitedLabel;

    @SerializedName("INFO.QUESTION_NOT_ANSWERED")
    private String quesIsNotAnsweredLabel;

    public String getQuesIsAnsweredLabel() {
        return quesIsAnsweredLabel;
    }

    public String getQuesIsCurrentOneLabel() {
        return quesIsCurrentOneLabel;
    }

    public String getQuesIsNotVisitedLabel() {
        return quesIsNotVisitedLabel;
    }

    public String getQuesIsNotAnsweredLabel() {
        return quesIsNotAnsweredLabel;
    }

    public String getColorIndicatorsLabel() {
        return colorIndicatorsLabel;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getNoOfQuestionsLabel() {
        return noOfQuestionsLabel;
    }

    @SerializedName("LABELS.STATUS")
    private String statusLabel;

    public String getQuizCreatedByLabel() {
        return quizCreatedByLabel;
    }

    public String getQuizValidityLabel() {
        return quizValidityLabel;
    }

    public String getQuizTopicLabel() {
        return quizTopicLabel;
    }

    public String getQuizStatusOpenLabel() {
        return quizStatusOpenLabel;
    }

    public String getQuizStatusClosedLabel() {
        return quizStatusClosedLabel;
    }

    public String getNoQuizFoundText() {
        return noQuizFoundText;
    }

    @SerializedName("LABELS.NO_OF_QUES")
    private String noOfQuestionsLabel;

    @SerializedName("LABELS.CREATED_BY")
    private String quizCreatedByLabel;

    /**
     * Filled from VALID_TILL, so the getter name getQuizValidityLabel and the key differ.
     * Searching for the key finds this field only through the annotation.
     */
    @SerializedName("LABELS.VALID_TILL")
    private String quizValidityLabel;

    @SerializedName("LABELS.TOPIC")
    private String quizTopicLabel;

    @SerializedName("INFO.NO_QUIZ_FOUND")
    private String noQuizFoundText;

    /**
     * OPEN and CLOSED are held as two strings. Nothing here decides a quiz's status, so the caller
     * calls getQuizStatusOpenLabel or getQuizStatusClosedLabel.
     */
    @SerializedName("LABELS.OPEN")
    private String quizStatusOpenLabel;

    @SerializedName("LABELS.CLOSED")
    private String quizStatusClosedLabel;

    /**
     * RESUME_QUIZ is distinct from START_QUIZ, so the two button texts can differ in the payload.
     */
    @SerializedName("LABELS.RESUME_QUIZ")
    private String resumeQuizLabel;

    public String getResumeQuizLabel() {
        return resumeQuizLabel;
    }
}
