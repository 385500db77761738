/*
 * Carries three boolean flags, one per social network, on a ServiceBaseResponse. Absent flags read
 * as false.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class SocialAccounts extends ServiceBaseResponse {

    private boolean facebook;
    private boolean twitter;
    private boolean linkedin;
}
