/*
 * Wraps a list of Quiz objects as the data of a ServiceBaseResponse. getData returns the stored
 * list itself.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.quiz.Quiz;

import java.util.List;

public class QuizListDetails extends ServiceBaseResponse {
    public List<Quiz> getData() {
        return data;
    }
    private List<Quiz> data;
}
