/*
 * One reward a user received: approval date, giver, reward name with its badge image, a separate
 * top-level badge and a denomination. The badge reached through getReward().getBadge() is the one
 * inside RewardBean, not the top-level field.
 */
package com.lanrivel.android.rnr.model.bean;

public class UserReward {

    private String approvalDate;
    private AwardedByUserBean awardedByUser;
    private RewardBean reward;
    private Image badge;
    private DenominationBean denomination;

    public String getApprovalDate() {
        return approvalDate;
    }

    public RewardBean getReward() {
        return reward;
    }

    public AwardedByUserBean getAwardedByUser() {
        return awardedByUser;
    }

    /**
     * The giver's id is a primitive long, so it reads 0 when unset rather than null.
     */
    public static class AwardedByUserBean {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class RewardBean {

        private String name;
        private Image badge;

        public String getName() {
            return name;
        }

        public Image getBadge() {
            return badge;
        }
    }

    /**
     * The amount is a whole int, defaulting to 0.
     */
    public static class DenominationBean {
        private int amount;
    }
}
