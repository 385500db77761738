/*
 * Request that extends ServiceBaseRequest with a reward id and a receiver id. Both are boxed Long,
 * so each stays null until its setter runs.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class RewardAttributeRequest extends ServiceBaseRequest
{
    // ID OF REWARD
    private Long rewardId;

    // ID OF RECEIVER
    private Long receiverId;


    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }
}
