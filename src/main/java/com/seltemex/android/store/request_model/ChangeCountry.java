/*
 * Request body that adds an ISO country code to the shared base request.
 */
package com.seltemex.android.store.request_model;

public class ChangeCountry extends ServiceBaseRequest{
    private String isoCode;

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }
}
