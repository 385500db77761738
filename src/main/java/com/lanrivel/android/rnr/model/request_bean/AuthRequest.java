package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Login / credential body. reauthToken travels as a path part and is cleared before the body is sent.
 * email, employeeId, accessCode and sessionId identify the user for the login variants.
 */
public class AuthRequest extends ServiceBaseRequest {
    private String userName;
    private String email;
    private String employeeId;
    private String password;
    private String encryptedPassword;
    private String accessCode;
    private String sessionId;
    private Integer id;
    private String reauthToken;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }
}
