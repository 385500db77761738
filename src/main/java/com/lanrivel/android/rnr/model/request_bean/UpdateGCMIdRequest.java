/*
 * Holds one string for the push-token update. It is stored as given and stays null until set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * name holds the FCM token.
 */
public class UpdateGCMIdRequest extends ServiceBaseRequest {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
