/*
 * Dashboard configuration for a company: display labels, on/off flags for widgets, widget icon
 * strings and a list of years. It is a plain holder with no setters. The fields carry no
 * @SerializedName, so a name-based mapper such as Gson would match each JSON key to the field name
 * exactly, and renaming a field changes which key fills it.
 */
package com.lanrivel.android.rnr.model;

import java.util.List;

public class ScoreCardLabel {

    /**
     * Primitive ints default to 0 when no value is supplied.
     */
    private int widgetConfigId;
    private int companyId;
    private String scoreCardRewardLabel;
    private String scoreCardWishLabel;
    private String scoreCardGiftLabel;
    private String scoreCardShareLabel;
    private String monetaryAppreciationLabel;
    private String appreciationLabel;
    /**
     * Booleans default to false, so an absent flag reads as false from its is-getter rather than
     * causing an error.
     */
    private boolean birthdayDisplay;
    private boolean monetaryAppreciationReminderDisplay;
    private boolean monetaryAppreciationWidgetDisplay;
    private boolean anniversaryDisplay;
    private boolean surveyDisplay;
    private boolean valueLeaderboardDisplay;
    private boolean pointsLeaderboardDisplay;
    private boolean rewardScorecardDisplay;
    private String valueLeaderboardName;
    private String pointLeaderboardName;
    private boolean quizDisplay;
    private boolean imageGalleryDisplay;
    private boolean announcementDisplay;
    private boolean jobAnniversaryDisplay;
    private boolean videoGalleryDisplay;
    private boolean dashboardWidgetDisplay;
    private boolean pollDisplay;
    private String birthdayWidgetIcon;
    private String jobAnniversaryWidgetIcon;
    private String marriageAnniversaryWidgetIcon;
    private boolean lsaDisplay;
    private boolean happinessMeterDisplay;
    private String happinessWidgetIcon;
    /**
     * The years list stays null, not empty, when no value is supplied.
     */
    private List<Integer> lsaYearsList;
    private boolean socialScorecardDisplay;
    private boolean appreciationWidgetDisplay;
    private boolean userRewardBudgetDisplay;
    private String myRewardPointDisplayHeading;
    private boolean myrewardPointDisplay;
    private boolean showRewardPenetrationWidget;


    public boolean isDashboardWidgetDisplay() {
        return dashboardWidgetDisplay;
    }

    /**
     * Icon values are returned as the raw strings received; nothing here checks or resolves them.
     */
    public String getBirthdayWidgetIcon() {
        return birthdayWidgetIcon;
    }

    public String getJobAnniversaryWidgetIcon() {
        return jobAnniversaryWidgetIcon;
    }

    public String getMarriageAnniversaryWidgetIcon() {
        return marriageAnniversaryWidgetIcon;
    }

    public boolean isBirthdayDisplay() {
        return birthdayDisplay;
    }

    public boolean isAnniversaryDisplay() {
        return anniversaryDisplay;
    }

    /**
     * Label getters return null when the label was not supplied.
     */
    public String getMonetaryAppreciationLabel() {
        return monetaryAppreciationLabel;
    }

    public String getAppreciationLabel() {
        return appreciationLabel;
    }

    public String getScoreCardRewardLabel() {
        return scoreCardRewardLabel;
    }

    public String getScoreCardWishLabel() {
        return scoreCardWishLabel;
    }

    public String getScoreCardGiftLabel() {
        return scoreCardGiftLabel;
    }

    public String getScoreCardShareLabel() {
        return scoreCardShareLabel;
    }

    public boolean isHappinessMeterDisplay() {
        return happinessMeterDisplay;
    }

    public boolean isJobAnniversaryDisplay() {
        return jobAnniversaryDisplay;
    }
}
