/*
 * Holder for a password change that can only be written to: the old password, the new one and an
 * encrypted form, each set through its own setter and none readable back.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Body of POST /change-password.
 */
public class ChangePasswordRequest extends ServiceBaseRequest {
    private String oldPassword;
    private String newPassword;
    /**
     * A field separate from newPassword. This class does not derive one from the other.
     */
    private String encryptedPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }
}
