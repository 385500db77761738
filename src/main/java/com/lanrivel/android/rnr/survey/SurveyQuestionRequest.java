package com.lanrivel.android.rnr.survey;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the token whose survey questions are fetched.
 */
public class SurveyQuestionRequest extends ServiceBaseRequest {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
