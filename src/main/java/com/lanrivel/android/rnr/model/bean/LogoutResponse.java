package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class LogoutResponse extends ServiceBaseResponse {


    /**
     * Returns the base response's message (a field of its own would clash with it in Gson).
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
