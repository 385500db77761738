/*
 * Request describing one address: a name, two address lines, a landmark, a pin code, phone
 * numbers, city, state and country ids, and an address type code. Every field has a setter and
 * none has a getter, and each setter stores its value unchanged.
 */
package com.seltemex.android.store.request_model;

public class UserAddress extends ServiceBaseRequest {

    private String name;
    private String addressLine1;
    private String addressLine2;
    private int cityId;
    private int stateId;
    private int countryId;
    private int addressType;
    /**
     * Stored as an int, so a pin code with leading zeros loses them.
     */
    private int pinCode;
    private String landmark;
    /**
     * Typed as Object, unlike phoneNumber, so setMobileNumber accepts any value, null included.
     */
    private Object mobileNumber;
    private String phoneNumber;

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }
}
