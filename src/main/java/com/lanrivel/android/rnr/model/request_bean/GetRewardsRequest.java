/*
 * Filter values for fetching reward lists: a user, a group and a reward type.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * User, group and reward type for the reward lists.
 */
public class GetRewardsRequest extends ServiceBaseRequest {
    /**
     * userId and rewardTypeId are boxed and may stay null when unset, while groupId is a primitive
     * long that defaults to 0.
     */
    private Long userId;
    private long groupId;
    private Integer rewardTypeId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Integer getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(Integer rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }
}
