package com.lanrivel.android.rnr.ui;

import com.lanrivel.android.rnr.model.bean.RewardGroup;

/**
 * Callback that receives the reward group the user picked.
 */
public interface RewardFragment$RewardGroupSelect {
    void rewardGroupItemSelected(RewardGroup rewardGroup);
}
