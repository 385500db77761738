/*
 * Read-only except for selected; the server-sent fields have getters only.
 */
package com.seltemex.android.store.reponse_model;

import java.io.Serializable;

/**
 * A saved address as the server lists it; selected is only the list's choice on screen.
 */
public class Address implements Serializable {
    private int id;
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String cityName;
    /**
     * Integer, so it can be null when the pin code is missing, unlike the int id, which defaults
     * to 0.
     */
    private Integer pinCode;
    /**
     * Primitive, so it is false unless setSelected changes it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getPinCode() {
        return pinCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
