/*
 * Holds a rewardee id and an amount to check before a gift is sent.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Rewardee and amount to validate before a gift.
 */
public class ValidateGift extends ServiceBaseRequest {
    private Long userId;
    /**
     * A whole-number long that is 0 until set, while userId is boxed and may stay null.
     */
    private long amount;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
