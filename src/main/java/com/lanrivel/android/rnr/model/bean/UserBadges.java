/*
 * Holds a user's badge total and one reward, whose nested BadgeBean supplies an image URL. Reading
 * that URL means calling getReward, then getBadge, then getUrl, and each step returns null if that
 * object was never set.
 */
package com.lanrivel.android.rnr.model.bean;

public class UserBadges {

    private int totalBadges;
    private RewardBean reward;

    public RewardBean getReward() {
        return reward;
    }

    public int getTotalBadges() {
        return totalBadges;
    }

    /**
     * Static nested classes, so they can be created without an enclosing UserBadges instance.
     */
    public static class RewardBean {

        private BadgeBean badge;
        private int id;
        private String name;
        private String description;
        private String aboutReward;

        public String getName() {
            return name;
        }

        public BadgeBean getBadge() {
            return badge;
        }

        public static class BadgeBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }


}
