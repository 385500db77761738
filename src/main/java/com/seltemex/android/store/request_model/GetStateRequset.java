package com.seltemex.android.store.request_model;

/**
 * Carries the id sent as a query parameter: the country id for states, the state id for cities.
 */
public class GetStateRequset extends ServiceBaseRequest {
    private int countryId;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
