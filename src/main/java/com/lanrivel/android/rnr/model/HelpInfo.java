/*
 * Help contact response with remarks, timing and mobile fields; only remarks has a getter.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class HelpInfo extends ServiceBaseResponse {
    private String remarks;
    private String timing;
    private String mobile;

    public String getRemarks() {
        return remarks;
    }
}
