/*
 * Callbacks for loading a survey's questions: the page data, no questions, an error code with
 * detail, or survey not found.
 */
package com.lanrivel.android.rnr.survey;

public interface SurveyQuestionResponse {
    void surveyQuestion(SurveyQuestionAndOptions surveyQuestionAndOptions);

    void questionsNotAvailable();

    void errorOccured(int responseCode, String errorDetail);

    void surveyNotfound();
}
