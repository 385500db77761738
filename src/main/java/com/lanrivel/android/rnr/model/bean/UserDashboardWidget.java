/*
 * Counts of appreciations, wishes, gifts and rewards a user received and gave, each read through
 * its own getter and 0 when unset. The no-arg constructor logs a debug line on every creation,
 * including each object a deserializer builds.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.util.Logger;

public class UserDashboardWidget {

    private static final String TAG = "UserDashboardWidget";

    private int appreciateReceivedCount;
    private int appreciateGivenCount;
    private int lastRewardGivenDay;
    private int wishReceivedCount;
    private int wishGivenCount;
    private int lastWishGivenDay;
    private int giftReceivedCount;
    private int giftGivenCount;
    private int lastGiftGivenDay;
    private int rewardReceivedCount;
    private int rewardGivenCount;
    private int lastAppreciateGivenDay;

    public UserDashboardWidget() {

        Logger.d(TAG, "UserDashboardWidget constructor");
    }

    public int getAppreciateReceivedCount() {
        return appreciateReceivedCount;
    }

    public int getAppreciateGivenCount() {
        return appreciateGivenCount;
    }

    public int getWishReceivedCount() {
        return wishReceivedCount;
    }

    public int getWishGivenCount() {
        return wishGivenCount;
    }

    public int getGiftReceivedCount() {
        return giftReceivedCount;
    }

    public int getGiftGivenCount() {
        return giftGivenCount;
    }

    public int getRewardReceivedCount() {
        return rewardReceivedCount;
    }

    public int getRewardGivenCount() {
        return rewardGivenCount;
    }

}
