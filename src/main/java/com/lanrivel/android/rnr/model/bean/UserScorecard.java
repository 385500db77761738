/*
 * Activity totals shown on a user's scorecard: likes, comments, rewards, monetary and non-monetary
 * appreciations, gifts, wishes and social shares. All are ints that read 0 when unset.
 */
package com.lanrivel.android.rnr.model.bean;

public class UserScorecard {

    private int totalLikeCount;
    private int totalCommentCount;
    private int totalShareCount;
    private int totalRewardCount;
    private int nonMonetaryAppreciateCount;
    private int monetaryAppreciateCount;
    private int totalWishCount;
    private int totalSocialShareCount;
    private int totalGiftCount;
    /**
     * A received count kept apart from nonMonetaryAppreciateCount; nothing here combines the two
     * into one total.
     */
    private int nonMonetaryAppreciateCountReceived;
    private int companyId;

    public int getTotalLikeCount() {
        return totalLikeCount;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public int getTotalRewardCount() {
        return totalRewardCount;
    }

    public int getNonMonetaryAppreciateCount() {
        return nonMonetaryAppreciateCount;
    }

    public int getMonetaryAppreciateCount() {
        return monetaryAppreciateCount;
    }

    public int getTotalGiftCount() {
        return totalGiftCount;
    }

    public int getTotalWishCount() {
        return totalWishCount;
    }

    public int getTotalSocialShareCount() {
        return totalSocialShareCount;
    }
}
