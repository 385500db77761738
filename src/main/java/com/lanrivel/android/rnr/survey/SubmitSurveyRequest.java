package com.lanrivel.android.rnr.survey;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the token of the survey to complete.
 */
public class SubmitSurveyRequest extends ServiceBaseRequest {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
