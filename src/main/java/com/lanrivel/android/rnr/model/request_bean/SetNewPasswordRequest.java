/*
 * Request body for setting a new password, holding the password in plain and encrypted form, an
 * OTP code, a reset type, an id and a user wrapped in UserId, all set through setters with no
 * getters.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class SetNewPasswordRequest extends ServiceBaseRequest {

    /**
     * password : string
     * encryptedPassword : string
     * otpCode : string
     * passwordResetType : 3
     * id : 0
     * user : {"id":0}
     */

    private String password;
    private String encryptedPassword;
    private String otpCode;
    /**
     * Boxed Integer, so a reset type that was never set stays null.
     */
    private Integer passwordResetType;
    private Integer id;
    /**
     * UserId wraps just a boxed Integer, so the body carries only the user's id.
     */
    private UserId user;

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setPasswordResetType(Integer passwordResetType) {
        this.passwordResetType = passwordResetType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public static class UserId {
        private Integer id;

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
