/*
 * Carries a single-sign-on activation flag and a URL on a ServiceBaseResponse, and only the flag
 * has a getter.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class SsoConfig extends ServiceBaseResponse {

    public boolean isActivateStatus() {
        return activateStatus;
    }

    private boolean activateStatus;

    private String url;


}
