/*
 * Holder for password-reset requests, either by email or by mobile number with a one-time code.
 * The captcha token is the only field with a getter, so it is the only value callers can read back
 * from the request.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Body of the reset-password calls (mail link or OTP check); the captcha token also goes as a query parameter.
 */
public class ResetPasswordRequest extends ServiceBaseRequest {
    private String email;
    private String platform;
    private String captchResponseToken;
    private String mobileNumber;
    /**
     * A primitive int, so a country id that is never set reads as 0 rather than being absent.
     */
    private int userMobileCountryId;
    /**
     * The one-time code is kept as a String, so any leading zeros in it are preserved.
     */
    private String otpCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCaptchResponseToken() {
        return captchResponseToken;
    }

    public void setCaptchResponseToken(String captchResponseToken) {
        this.captchResponseToken = captchResponseToken;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserMobileCountryId(int userMobileCountryId) {
        this.userMobileCountryId = userMobileCountryId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }
}
