package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class LogoutResponse extends ServiceBaseResponse {
    private String message;


    /**
     * Returns this class's own message field instead of the base response's.
     */
    @Override
    public String getMessage() {
        return this.message;
    }
}
