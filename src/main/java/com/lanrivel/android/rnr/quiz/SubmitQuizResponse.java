/*
 * Callback for a quiz submit: success with a gift string, or Volley error.
 */
package com.lanrivel.android.rnr.quiz;

import com.android.volley.VolleyError;

public interface SubmitQuizResponse {

    public void onSuccess(String quizGift);

    public void errorOccured(VolleyError error);

}
