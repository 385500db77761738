/*
 * Point totals for one user (assigned, redeemed, expired and available) held as ints and read-only
 * after loading. LoyaltyPointStatsBean in UserDetails holds similar figures as doubles, but
 * fractions cannot be kept here.
 */
package com.lanrivel.android.rnr.model.bean;

public class UserPoint {

    private int userId;
    private int assignedPoints;
    private int redeemPoints;
    private int expiredPoints;
    private int availableLoyaltyPoints;
    private int availableRewardPoints;

    public int getAssignedPoints() {
        return assignedPoints;
    }

    public int getRedeemPoints() {
        return redeemPoints;
    }

    public int getExpiredPoints() {
        return expiredPoints;
    }

    public int getAvailableLoyaltyPoints() {
        return availableLoyaltyPoints;
    }
}
