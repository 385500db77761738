/*
 * Response that extends ServiceBaseResponse with a list of Survey entries under the JSON key data.
 * getData returns null, not an empty list, when that key is absent.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.util.List;

public class SurveyDataModel extends ServiceBaseResponse {

    private List<Survey> data;

    public List<Survey> getData() {
        return data;
    }
}
