/*
 * Request body that adds an integer id, set through setId, to the base service request fields.
 */
package com.lanrivel.android.rnr.survey;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class SurveyTokenRequest extends ServiceBaseRequest{
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
