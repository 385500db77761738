/*
 * Wish settings from the service: whether private feed posts are allowed and whether wishes can be
 * monetary. Both flags default to false when not set.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class WishConfig extends ServiceBaseResponse {

    private boolean allowPrivateFeed;
    private boolean monetaryWishInd;

    public boolean isAllowPrivateFeed() {
        return allowPrivateFeed;
    }

    public boolean isMonetaryWishInd() {
        return monetaryWishInd;
    }


}
