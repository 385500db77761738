/*
 * Holds one redirect URL string; getRedirectUrl returns null if it was never set.
 */
package com.lanrivel.android.rnr.model;

public class SocialAccountResponse {
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
