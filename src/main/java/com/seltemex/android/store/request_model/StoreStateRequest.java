/*
 * Request holding a state name and a country id; here the id is a String, while UserAddress keeps
 * its country id as an int.
 */
package com.seltemex.android.store.request_model;

public class StoreStateRequest extends ServiceBaseRequest {

    private String stateName;
    private String countryId;

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
