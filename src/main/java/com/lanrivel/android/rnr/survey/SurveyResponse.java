/*
 * Callbacks for paged survey lists: separate calls for the first page and for further pages, for
 * an empty first page and for no further pages, and for errors.
 */
package com.lanrivel.android.rnr.survey;

import com.lanrivel.android.rnr.model.Survey;

import java.util.List;

public interface SurveyResponse {
    void surveyList(List<Survey> surveyList);

    void moreSurveyList(List<Survey> surveyList);

    void noSurvey();

    void noMoreSurvey();

    void errorOccured(int responseCode, String errorDetail);
}
