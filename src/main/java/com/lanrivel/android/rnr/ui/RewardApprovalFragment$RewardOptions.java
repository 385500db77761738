package com.lanrivel.android.rnr.ui;

/**
 * Actions on a reward approval item, each given the item's position.
 */
public interface RewardApprovalFragment$RewardOptions {
    void viewDetails(int position);
    void approve(int position);
    void reject(int position);
}
