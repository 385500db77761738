/*
 * Request body carrying a quiz id plus two flags fixed at true and false with no setters, so every
 * instance sends those values.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class QuizDetailsRequest extends ServiceBaseRequest {

    private Integer quizId;

    public void setQuizId(Integer quizId) {
        this.quizId = quizId;
    }

    private boolean publishedInd = true;
    private boolean skipEventGroupCheck = false;
}
