/*
 * Reply to the rewardee validation, exposing one mandatory flag that defaults to false.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class ValidateRewardeeResponse extends ServiceBaseResponse {
    private boolean mandatory;

    public boolean isMandatory() {
        return mandatory;
    }
}
