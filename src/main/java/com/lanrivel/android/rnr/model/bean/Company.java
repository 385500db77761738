/*
 * Extends the shared service response with company fields, of which only the initiative name and
 * the thanks flag are exposed, both read-only.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class Company extends ServiceBaseResponse {
    private boolean thanksInd;
    private String initiativeName;
    private boolean singleUserActivated;
    private String logoUrl;

    public String getInitiativeName() {
        return this.initiativeName;
    }

    public boolean isThanksInd() {
        return this.thanksInd;
    }
}
