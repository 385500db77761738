/*
 * Service response carrying a single read-only flag for whether private feed posting is allowed.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class GiftConfig extends ServiceBaseResponse {

    private boolean allowPrivateFeed;

    public boolean isAllowPrivateFeed() {
        return allowPrivateFeed;
    }
}
