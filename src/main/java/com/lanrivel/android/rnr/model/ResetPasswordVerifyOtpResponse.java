/*
 * Carries a UserDetails and a message, read through getters only. Declaring Serializable lets it
 * pass through Java serialization as long as UserDetails also allows it.
 */
package com.lanrivel.android.rnr.model;

import com.lanrivel.android.rnr.model.bean.UserDetails;

import java.io.Serializable;

public class ResetPasswordVerifyOtpResponse implements Serializable {
    private UserDetails userDetails;
    private String message;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getMessage() {
        return message;
    }
}
