/*
 * Extends UserBasicInfo with account, company, role and loyalty-point data for one user. Following
 * state and follower count have setters, so a local follow change can be reflected without
 * reloading. CompanyBean text getters decode HTML through Methods.decodeHtmlText, as the parent's
 * getters do. Boxed fields such as languageId and userMobileCountryId are null when absent, and
 * the primitives default to 0 or false.
 */
package com.lanrivel.android.rnr.model.bean;

import com.google.gson.annotations.SerializedName;
import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

public class UserDetails extends UserBasicInfo{

    /**
     * An int here, so it reads 0 when unset, whereas User keeps countryId as a nullable Integer.
     */
    private int countryId;
    private String countryName;
    private int companyId;
    private String division;
    private String function;
    private String userName;
    private boolean followingInd;
    private int followersCount;
    private String mobileNumber;
    private Integer languageId;
    private UserAccountConfig userAccountConfig;
    private CompanyBean company;
    /**
     * Two independent flags; both can be true, and both are false by default.
     */
    private boolean superAdmin;
    private boolean groupAdmin;
    private LoyaltyPointStatsBean loyaltyPointStats;
    /**
     * Exposed through getRoleActivityList, so a search for either the field name or the getter
     * name finds only one side.
     */
    private List<Integer> activityList;
    private int roleId;
    private boolean changePasswordFlag;
    private String isoCode;
    private boolean rnrIndicator;
    private boolean newThanksInd;
    private Integer userMobileCountryId;

    public boolean isNewThanksInd() {
        return newThanksInd;
    }

    public boolean isChangePasswordFlag() {
        return changePasswordFlag;
    }

    public Integer getUserMobileCountryId() {
        return userMobileCountryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getDivision() {
        return division;
    }

    public String getFunction() {
        return function;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public String getUserName() {
        return userName;
    }

    public UserAccountConfig getUserAccountConfig() {
        return userAccountConfig;
    }

    public boolean isFollowingInd() {
        return followingInd;
    }

    public void setFollowingInd(boolean followingInd) {
        this.followingInd = followingInd;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public LoyaltyPointStatsBean getLoyaltyPointStats() {
        return loyaltyPointStats;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<Integer> getRoleActivityList() {
        return activityList;
    }

    /**
     * The module status is a raw int and this class gives no meaning to its values; the activation
     * flag is kept separately.
     */
    public static class UserAccountConfig implements Serializable {
        private int singleUserModuleStatus;
        private boolean singleUserActivated;

        public int getSingleUserModuleStatus() {
            return singleUserModuleStatus;
        }

        public boolean isSingleUserActivated() {
            return singleUserActivated;
        }
    }

    public static class CompanyBean  implements Serializable{

        /**
         * Gson fills idX from the JSON key "id"; changing the annotation value stops it from being
         * read.
         */
        @SerializedName("id")
        private int idX;
        private boolean thanksInd;
        private String domainUrl;
        private String companyName;
        private String defaultHomeType;
        private int statusId;
        private String pointsLabel;
        private boolean logoAvailableInd;

        /**
         * A company-level flag, kept apart from the user-level newThanksInd above.
         */
        public boolean isThanksInd() {
            return thanksInd;
        }

        public String getDefaultHomeType() {
            return defaultHomeType;
        }

        public String getCompanyName() {
            return Methods.decodeHtmlText(companyName);
        }

        /**
         * Decoded like the other text getters, so entities in the URL such as &amp; become literal
         * characters.
         */
        public String getDomainUrl() {
            return Methods.decodeHtmlText(domainUrl);
        }

        public String getPointsLabel() {
            return Methods.decodeHtmlText(pointsLabel);
        }

    }

    /**
     * Points are doubles, so fractional values are kept, whereas UserPoint holds similar figures
     * as ints. The karma data is read through getKarmaPointsBean even though the field is named
     * karmaPoint.
     */
    public static class LoyaltyPointStatsBean implements Serializable {

        private double assignedPoints;
        private double redeemPoints;
        private double expiredPoints;
        private double availableLoyaltyPoints;
        private KarmaPointsBean karmaPoint;
        private double availableRewardPoints;
        private int userId;

        public KarmaPointsBean getKarmaPointsBean() {
            return karmaPoint;
        }

        public double getRedeemPoints() {
            return redeemPoints;
        }

        public double getAvailableLoyaltyPoints() {
            return availableLoyaltyPoints;
        }
    }

    /**
     * Points and utilized points are stored and returned independently; no derived balance is kept
     * here.
     */
    public static class KarmaPointsBean implements Serializable {

        private double points;
        private double utilizedPoints;

        public double getPoints() {
            return points;
        }

        public double getUtilizedPoints() {
            return utilizedPoints;
        }
    }
}
