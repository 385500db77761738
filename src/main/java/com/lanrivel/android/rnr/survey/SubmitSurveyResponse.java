/*
 * Callback for a survey submission: a message on success, or a code and a message on error.
 */
package com.lanrivel.android.rnr.survey;

public interface SubmitSurveyResponse {
    void onSuccess(String msg);

    void errorOccured(int code, String msg);
}
