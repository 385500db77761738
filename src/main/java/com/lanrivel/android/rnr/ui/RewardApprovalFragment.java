package com.lanrivel.android.rnr.ui;

/**
 * Holds the reward approval list's callback.
 */
public class RewardApprovalFragment {

/**
 * Actions on a reward approval item, each given the item's position.
 */
public interface RewardOptions {
    void viewDetails(int position);
    void approve(int position);
    void reject(int position);
}
}
