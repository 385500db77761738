/*
 * Carries one URL string on a ServiceBaseResponse, read through getUrl.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class UcatConfig extends ServiceBaseResponse {
    public String getUrl() {
        return url;
    }

    private String url;


}
