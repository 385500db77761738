/*
 * Request body for submitting a mobile number together with employee id, date of birth, country
 * id, platform and a captcha response, filled in through setters.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class UserMobileNumber extends ServiceBaseRequest {

    /**
     * Only the captcha response has a getter; the other fields are write-only from Java code.
     */
    private String captchaRes;

    public String getCaptchaRes() {
        return captchaRes;
    }

    public void setCaptchaRes(String captchaRes) {
        this.captchaRes = captchaRes;
    }

    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Boxed Integer, so the country id stays null rather than 0 when it is never set.
     */
    private Integer userMobileCountryId;

    public void setUserMobileCountryId(Integer userMobileCountryId) {
        this.userMobileCountryId = userMobileCountryId;
    }

    private String employeeId;

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Date of birth is held as a plain String, and no format is checked here.
     */
    private String dateOfBirth;

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    private String mobileNumber;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
