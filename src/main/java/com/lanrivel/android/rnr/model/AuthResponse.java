/*
 * Response carrying an access token, its expiry and a redirect URL. Only the token has a getter.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AuthResponse extends ServiceBaseResponse {
    private String accessToken;
    private Long expiresIn;
    private String redirectUrl;

    public String getAccessToken() {
        return accessToken;
    }
}
