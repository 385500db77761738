/*
 * Groups adoption metrics into six nested holders (recognition, login, social media, engagement,
 * reward and nomination) plus a single attrition index. Each holder keeps double values next to
 * the long counts they came with. Nothing here computes a double from its counts or checks the two
 * against each other. The holders are non-static inner classes tied to an enclosing Penetration,
 * and nothing in this file is Serializable.
 */
package com.lanrivel.android.rnr.model.bean;

import java.util.List;

public class Penetration {
    public RecognitionPenetration getRecognitionPenetration() {
        return recognitionPenetration;
    }

    public LoginPenetration getLoginPenetration() {
        return loginPenetration;
    }

    public SocialMediaPenetration getSocialMediaPenetration() {
        return socialMediaPenetration;
    }

    /**
     * Primitive double, so a missing value reads as 0.0.
     */
    public double getAppreciationAttritionIndex() {
        return appreciationAttritionIndex;
    }

    public EngagementPenetration getEngagementPenetration() {
        return engagementPenetration;
    }

    public RewardPenetration getRewardPenetration() {
        return rewardPenetration;
    }

    public NominationEffectiveness getNominationEffectiveness() {
        return nominationEffectiveness;
    }

    private List<Object> keyValuePenetration;
    private RecognitionPenetration recognitionPenetration;
    private LoginPenetration loginPenetration;
    private SocialMediaPenetration socialMediaPenetration;
    private double appreciationAttritionIndex;
    private EngagementPenetration engagementPenetration;
    private RewardPenetration rewardPenetration;
    private NominationEffectiveness nominationEffectiveness;

    /**
     * Stores the value and counts as received. For example, 40 users and 120 recognitions stay 40
     * and 120, and recognitionPenetrationData is whatever arrived rather than anything derived
     * from them here.
     */
    public class RecognitionPenetration {
        public double getRecognitionPenetrationData() {
            return recognitionPenetrationData;
        }

        public long getUsers() {
            return users;
        }

        public long getRecognitions() {
            return recognitions;
        }

        private double recognitionPenetrationData;
        private long users;
        private long recognitions;
    }

    public class LoginPenetration {
        public double getLoginPenetrationData() {
            return loginPenetrationData;
        }

        public long getUsers() {
            return users;
        }

        public long getLogins() {
            return logins;
        }

        private double loginPenetrationData;
        private long users;
        private long logins;
    }

    /**
     * Same shape as the other holders, with the count of social users beside the total users.
     */
    public class SocialMediaPenetration {
        public long getSocialUsers() {
            return socialUsers;
        }

        public double getSocialMediaPenetrationData() {
            return socialMediaPenetrationData;
        }

        public long getUsers() {
            return users;
        }

        private long socialUsers;
        private double socialMediaPenetrationData;
        private long users;
    }

    public class EngagementPenetration {
        public long getEngagedUsers() {
            return engagedUsers;
        }

        public double getEngagementPenetrationData() {
            return engagementPenetrationData;
        }

        public long getUsers() {
            return users;
        }

        private long engagedUsers;
        private double engagementPenetrationData;
        private long users;
    }

    public class RewardPenetration {
        public double getRewardPenetrationData() {
            return rewardPenetrationData;
        }

        public long getUsers() {
            return users;
        }

        public long getRewards() {
            return rewards;
        }

        private double rewardPenetrationData;
        private long users;
        private long rewards;
    }

    /**
     * Unlike the other holders, this one carries approvals and approved nominations instead of a
     * single event count, and it holds two doubles.
     */
    public class NominationEffectiveness {
        public long getUsers() {
            return users;
        }

        public long getApprovals() {
            return approvals;
        }

        public long getApprovedNominations() {
            return approvedNominations;
        }

        public double getEffectiveNominationPenetration() {
            return effectiveNominationPenetration;
        }

        private long users;
        private long approvals;
        private long approvedNominations;
        private double effectiveNominationPenetration;
        private double nominationPenetration;
    }
}
