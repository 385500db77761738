/*
 * Callback for a quiz result fetch: result, Volley error, or no result.
 */
package com.lanrivel.android.rnr.quiz;

import com.android.volley.VolleyError;

public interface QuizResultResponse {

    void getQuizResults(QuizResult quizResult);

    void errorOccured(VolleyError error);

    void noQuizResult();

}
