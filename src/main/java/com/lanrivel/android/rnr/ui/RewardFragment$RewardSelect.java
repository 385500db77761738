package com.lanrivel.android.rnr.ui;

import com.lanrivel.android.rnr.model.bean.RewardBadge;

/**
 * Callback that receives the reward badge the user picked.
 */
public interface RewardFragment$RewardSelect {
    void rewardItemSelected(RewardBadge rewardBadge);
}
