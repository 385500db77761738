/*
 * Holds a user's point balances as doubles, of which only the available reward points can be read.
 */
package com.lanrivel.android.rnr.model.bean;

public class GiftPoints {

    private long userId;
    private double availableLoyaltyPoints;
    private double availableRewardPoints;
    private double expiredPoints;
    private double redeemPoints;
    private double assignedPoints;

    public double getAvailableRewardPoints() {
        return availableRewardPoints;
    }
}
