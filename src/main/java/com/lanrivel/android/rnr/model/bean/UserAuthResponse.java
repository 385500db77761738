/*
 * Carries the access token and access-code id from an authentication reply, in addition to the
 * fields inherited from ServiceBaseResponse.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class UserAuthResponse extends ServiceBaseResponse {

    private String accessToken;
    private Integer accessCodeId;
    private Long expiresIn;


    public String getAccessToken() {
        return accessToken;
    }

    public Integer getAccessCodeId() {
        return accessCodeId;
    }
}
