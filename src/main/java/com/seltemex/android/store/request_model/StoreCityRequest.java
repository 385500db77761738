package com.seltemex.android.store.request_model;

/**
 * Adds a city typed by the user to a state; the server answers with the new city's id.
 */
public class StoreCityRequest extends ServiceBaseRequest {
    private String cityName;
    private int stateId;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
}
