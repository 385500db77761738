/*
 * Callbacks for loading a quiz's questions: success, quiz missing, no questions, or network error.
 */
package com.lanrivel.android.rnr.quiz;

import com.android.volley.VolleyError;

public interface QuizQuestionResponse {
    void quizQuestion(QuizQuestion quizQuestion);

    void quizNotfound();

    void questionsNotAvailable();

    void errorOccured(VolleyError error);
}
