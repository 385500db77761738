/*
 * Two nested callback interfaces; each passes one chosen object, a RewardBadge or a RewardGroup,
 * back to the class that implements it.
 */
package com.lanrivel.android.rnr.ui;

import com.lanrivel.android.rnr.model.bean.RewardBadge;
import com.lanrivel.android.rnr.model.bean.RewardGroup;

/**
 * Holds the reward pickers' callbacks.
 */
public class RewardFragment {

public interface RewardSelect {
    void rewardItemSelected(RewardBadge rewardBadge);
}

public interface RewardGroupSelect {
    void rewardGroupItemSelected(RewardGroup rewardGroup);
}
}
