/*
 * Request body pairing a reward id with the id of the intended recipient. Both are boxed Longs
 * that stay null until their setters are called.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class ValidateRewardeeRequest  extends ServiceBaseRequest {
    private Long rewardId;
    /**
     * Holds the recipient's id as a Long, not a User object.
     */
    private Long rewardee;

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public Long getRewardee() {
        return rewardee;
    }

    public void setRewardee(Long rewardee) {
        this.rewardee = rewardee;
    }
}
