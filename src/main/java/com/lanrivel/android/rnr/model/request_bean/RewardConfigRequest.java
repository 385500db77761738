/*
 * Holds one id, of a reward or of a group, as a primitive long that is 0 until set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries a reward or group id.
 */
public class RewardConfigRequest extends ServiceBaseRequest {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
