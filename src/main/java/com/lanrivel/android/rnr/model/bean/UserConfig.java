/*
 * Company-level settings for the signed-in user. It covers feature flags for sharing, reactions,
 * points and redemption messages, labels, icon paths, citation length limits, a leaderboard start
 * date and a nested GlobalConfig. Every nested class implements Serializable, so Java
 * serialization of the whole object also requires GlobalConfig to be serializable. Most primitives
 * default to false or 0 when unset, while the boxed fields default to null.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.model.GlobalConfig;

import java.io.Serializable;
import java.util.List;

public class UserConfig implements Serializable {

    private Integer companyId;
    private String companyStoreName;
    private int defaultRole;
    private boolean globalImplementationInd;
    private boolean filterFeeds;
    private boolean likeReactionInd;
    private String rejectRewardName;
    private String acceptRewardName;
    private boolean rewardAmountApprovalInd;
    private boolean showCitationInFeed;
    private boolean sendAnnounceMail;
    private int minReportAbuseCount;
    private GlobalConfig globalConfig;
    private int rewardProcessType;
    private MinCitationLimit minCitationLimit;
    private String eppStartDate;
    private String eppEndDate;
    private boolean showRedemptionMessage;
    private String logoUrl;
    private CompanyLogoImage companyLogoImage;
    private CompanyAppLogoImage companyAppLogoImage;
    private boolean allowYammerShare;
    /**
     * Boxed Boolean, so isAllowWhatsapp can return null. Unboxing that value in an if or into a
     * boolean throws NullPointerException, so compare it with Boolean.TRUE instead.
     */
    private Boolean allowWhatsapp;
    private boolean allowSocialShareInd;
    private boolean showPointsInd;
    private Integer defaultFeedType;
    private String attributeLabel;
    private String appreciateLabel;
    private boolean rewardGroupInd;
    private AppreciateDefaultIconPathBean appreciateDefaultIconPath;
    private MonetaryPraiseDefaultIconPathBean monetaryPraiseDefaultIconPath;
    private Integer maxGiftLimit;
    private List<String> userDisplayAttributeList;
    private LeaderboardConfig leaderboardConfig;
    private boolean allowVoiceFeatureInd;
    private Integer maxAllowedCitationCharsLimit;
    private Integer parentId;
    private Integer maxAllowedTeamNameCharsLimit;

    public boolean isLikeReactionInd() {
        return likeReactionInd;
    }

    public String getCompanyStoreName() {
        return companyStoreName;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes to it alters this
     * config.
     */
    public List<String> getUserDisplayAttributeList() {
        return userDisplayAttributeList;
    }

    public boolean isShowRedemptionMessage() {
        return showRedemptionMessage;
    }

    /**
     * Uses a get prefix where the other boolean getters use is; look for this name when searching
     * for the points flag.
     */
    public boolean getShowPointsInd() {
        return showPointsInd;
    }

    /**
     * Boxed Integer, null when absent; unboxing it into an int without a check throws.
     */
    public Integer getCompanyId() {
        return companyId;
    }

    /**
     * Both lengths are boxed Integers, so a missing limit is null rather than 0. Check
     * getRewardLength for null before comparing it with a citation length.
     */
    public static class MinCitationLimit implements Serializable {
        private Integer rewardLength;
        private Integer appreciateLength;

        public Integer getRewardLength() {
            return rewardLength;
        }
    }

    public static class CompanyLogoImage implements Serializable{

        private String url;
    }

    public static class CompanyAppLogoImage implements Serializable {

        private String url;
    }

    /**
     * The start date is kept as the raw string received and never parsed here.
     */
    public static class LeaderboardConfig implements Serializable {
        private String startDate;

        public String getStartDate() {
            return startDate;
        }
    }

    public MinCitationLimit getMinCitationLimit() {
        return minCitationLimit;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /**
     * Boxed Integer, so null means no default feed type was given, distinct from any numeric type.
     */
    public Integer getDefaultFeedType() {
        return defaultFeedType;
    }

    public LeaderboardConfig getLeaderboardConfig() {
        return leaderboardConfig;
    }

    /**
     * Plain int, so it reads 0 when never assigned; this class gives no meaning to its values.
     */
    public int getRewardProcessType() {
        return rewardProcessType;
    }

    /**
     * Both dates are returned exactly as stored; no parsing or range check is done.
     */
    public String getEppStartDate() {
        return eppStartDate;
    }

    public String getEppEndDate() {
        return eppEndDate;
    }

    public Boolean isAllowWhatsapp() {
        return allowWhatsapp;
    }

    public boolean isAllowYammerShare() {
        return allowYammerShare;
    }

    public boolean isAllowSocialShareInd() {
        return allowSocialShareInd;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public AppreciateDefaultIconPathBean getAppreciateDefaultIconPath() {
        return appreciateDefaultIconPath;
    }

    /**
     * The two icon beans have the same shape (altText and url) but are distinct types, so one
     * cannot be assigned where the other is expected.
     */
    public static class AppreciateDefaultIconPathBean implements Serializable {

        private String altText;
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class MonetaryPraiseDefaultIconPathBean implements Serializable {

        private String altText;
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public MonetaryPraiseDefaultIconPathBean getMonetaryPraiseDefaultIconPath() {
        return monetaryPraiseDefaultIconPath;
    }

    public boolean isRewardGroupInd() {
        return rewardGroupInd;
    }

}
