/*
 * Holds the localized labels, prompts and messages for the widget, feed, dashboard and
 * notification screens, read from a flat JSON object of translation keys. Gson fills each private
 * field by reflection, matching the exact key in its @SerializedName. Because the class extends
 * AdvancedSearchFilterTranslationResponse, the same JSON object also fills the inherited fields.
 * No setters exist, so the values are fixed once parsed. Each getter returns its stored string as
 * is, and a key absent from the response leaves that field null.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson walks the whole class hierarchy when binding fields. A key added here must not reuse a
 * serialized name already declared in a superclass, or Gson rejects the class with an error about
 * multiple JSON fields.
 */
public class WidgetScreenTranslationResponse extends AdvancedSearchFilterTranslationResponse {
    /**
     * Reaction labels. LABELS.LIKE maps here, while the plural LABELS.LIKES maps to
     * multipleLikesFeedLabel further down, so the two reach callers as separate strings.
     */
    @SerializedName("LABELS.REACTED_ON_THIS")
    private String reactedOnThisLabel;
    @SerializedName("LABELS.CONGRATULATIONS")
    private String congratulationsLabel;
    @SerializedName("LABELS.CLAP")
    private String clapLabel;
    @SerializedName("LABELS.LIKE")
    private String likeLabel;
    @SerializedName("LABELS.ALL")
    private String allLabel;
    @SerializedName("LABELS.WOW")
    private String wowLabel;

    /**
     * Button captions keyed as MOBILE_TOUR entries, kept separate from the general action labels
     * below.
     */
    @SerializedName("LABELS.MOBILE_TOUR_APPRECIATE_BTN")
    private String tourAppreciateButtonText;
    @SerializedName("LABELS.MOBILE_TOUR_MENU_MORE_BTN")
    private String tourMoreButtonText;
    @SerializedName("LABELS.WHOM_YOU_WANT_TO_APPRECIATE")
    private String appreciateDescriptionText;

    @SerializedName("LABELS.CONTACT_US")
    private String contactUsLabel;
    @SerializedName("LABELS.NEED_HELP")
    private String needHelpLabel;

    /**
     * Unlike most neighbouring entries, which hold short labels, this field is named as an info
     * message; it still comes from a key under LABELS.
     */
    @SerializedName("LABELS.FEATURE_NOT_ACTIVATED")
    private String featureNotActivatedInfo;

    @SerializedName("LABELS.ACTIVITY_DETAILS")
    private String activityDetailsLabel;
    @SerializedName("LABELS.ACTIVITY")
    private String activityLabel;
    @SerializedName("LABELS.MORE")
    private String moreLabel;
    /**
     * Keys under INFO carry sentence-length messages, while keys under LABELS carry short
     * captions. The prefix is part of the literal key, not a nested object.
     */
    @SerializedName("INFO.NO_FEED_TO_SHOW")
    private String noFeedToShowText;

    /**
     * These generic keys (TO, SEARCH, APPLY, CLEAR_ALL, RESET_ALL) also appear in
     * WallOfFameScreenTranslationResponse. Each class is parsed on its own, so one being filled
     * does not fill the other.
     */
    @SerializedName("LABELS.TO")
    private String toLabel;
    @SerializedName("LABELS.SEND")
    private String sendLabel;

    @SerializedName("LABELS.VALUE")
    private String valueLabel;
    @SerializedName("LABELS.SEARCH")
    private String searchLabel;
    @SerializedName("LABELS.APPLY")
    private String applyLabel;
    @SerializedName("LABELS.CLEAR_ALL")
    private String clearAllLabel;
    @SerializedName("LABELS.SAVE")
    private String saveLabel;
    @SerializedName("LABELS.RESET_ALL")
    private String resetAllLabel;


    @SerializedName("LABELS.USER")
    private String userLabel;

    /**
     * Three near-identical names come from different keys: INFO.HAS_BIRTHDAY,
     * LABELS.TODAYS_BIRTHDAY and INFO.TODAYS_BIRTHDAY. todaysBirthdayLabel comes from the LABELS
     * key and todaysBirthdaysLabel from the INFO key, so a maintainer must go by the key, not by
     * the trailing s.
     */
    @SerializedName("INFO.HAS_BIRTHDAY")
    private String hasBirthdayTodayLabel;
    @SerializedName("LABELS.TODAYS_BIRTHDAY")
    private String todaysBirthdayLabel;
    @SerializedName("INFO.TODAYS_BIRTHDAY")
    private String todaysBirthdaysLabel;

    /**
     * Same three-way split as the birthday strings: has-today message from INFO, the caption from
     * LABELS.TODAYS_WORK_ANNIVERSARY, and the plural-named field from INFO.TODAYS_JOB_ANNIVERSARY.
     */
    @SerializedName("INFO.HAS_JOB_ANNIVERSARY")
    private String hasJobAnniversaryTodayLabel;
    @SerializedName("LABELS.TODAYS_WORK_ANNIVERSARY")
    private String todaysJobAnniversaryLabel;
    @SerializedName("INFO.TODAYS_JOB_ANNIVERSARY")
    private String todaysJobAnniversariesLabel;


    /**
     * The same three-way split for anniversaries. The caption field is named for marriage
     * anniversaries, but its key is just LABELS.TODAYS_ANNIVERSARY.
     */
    @SerializedName("INFO.HAS_ANNIVERSARY")
    private String hasAnniversaryTodayLabel;
    @SerializedName("LABELS.TODAYS_ANNIVERSARY")
    private String todaysMarriageAnniversaryLabel;
    @SerializedName("INFO.TODAYS_ANNIVERSARY")
    private String todaysAnniversariesLabel;

    /**
     * One success message and a heading, followed by five labels ordered from EXTREMELY_UNHAPPY to
     * EXTREMELY_HAPPY with NOT_SURE in the middle; each has its own getter.
     */
    @SerializedName("SUCCESS.HAPPINESS_SHARED")
    private String happinessShareSuccessText;
    @SerializedName("LABELS.HAPPINESS_METER")
    private String happinessMeterLabel;
    @SerializedName("LABELS.EXTREMELY_UNHAPPY")
    private String extremelyUnhappyLabel;
    @SerializedName("LABELS.UNHAPPY")
    private String unhappyLabel;
    @SerializedName("LABELS.NOT_SURE")
    private String notSureLabel;
    @SerializedName("LABELS.HAPPY")
    private String happyLabel;
    @SerializedName("LABELS.EXTREMELY_HAPPY")
    private String extremelyHappyLabel;

    @SerializedName("LABELS.QUERY_TEXT")
    private String helpQueryText;

    @SerializedName("LABELS.UNIT")
    private String unitLabel;
    @SerializedName("LABELS.NEXT")
    private String nextLabel;
    @SerializedName("LABELS.BACK")
    private String backLabel;
    /**
     * This key's prefix is VALIDATION, singular, while the wall of fame class reads VALIDATIONS.
     * Gson matches keys exactly, so each prefix must match what the server sends.
     */
    @SerializedName("VALIDATION.VALIDITY_DATE_REQUIRED")
    private String dateValidationText;
    @SerializedName("LABELS.REMOVE")
    private String removeLabel;
    /**
     * The field name starts with capitals, but Gson binds it through the annotation, so the
     * field's spelling has no effect on parsing.
     */
    @SerializedName("PLACEHOLDERS.MM_DD_YYYY")
    private String MMDDYYYYLabel;
    @SerializedName("LABELS.LOADING")
    private String loadingLabel;
    @SerializedName("LABELS.OK")
    private String okLabel;
    @SerializedName("LABELS.CHOOSE_IMAGE_SOURCE")
    private String chooseImageSourceLabel;
    @SerializedName("INFO.UPLOAD_PHOTO_DESC")
    private String uploadPhotoDescLabel;
    @SerializedName("LABELS.SUBMIT")
    private String submitLabel;
    @SerializedName("PLACEHOLDERS.PROVIDE_MESSAGE_FOR_ACTION")
    private String provideMessageHintText;
    @SerializedName("LABELS.PROVIDE_MESSAGE")
    private String provideMessageLabel;
    @SerializedName("LABELS.NO_DATA_AVAILABLE")
    private String noDataFoundText;
    @SerializedName("LABELS.CAMERA")
    private String cameraLabel;
    @SerializedName("LABELS.GALLERY")
    private String galleryLabel;
    @SerializedName("INFO.PROBLEM_CONNECTING")
    private String problemConnectingServerText;
    @SerializedName("LABELS.CANCEL")
    private String cancelButtonLabel;
    @SerializedName("LABELS.HOME")
    private String homeTitleLabel;


    /**
     * Strings for the delete-comment confirmation: the warning, a title taken from the generic
     * LABELS.DELETE key, and an accept caption from LABELS.DELETE_IT. There is no separate title
     * key for comments.
     */
    @SerializedName("WARNING.DELETE_COMMENT")
    private String deleteCommentWarningText;
    @SerializedName("LABELS.DELETE")
    private String commentDeleteTitleText;

    @SerializedName("LABELS.PLEASE_WAIT")
    private String pleaseWaitLabel;
    @SerializedName("LABELS.DELETE_IT")
    private String commentDeleteAcceptButtonText;
    /**
     * Strings for removing a feed item. The title and accept caption come from LABELS.HIDE and
     * LABELS.HIDE_IT, and the cancel caption from LABELS.KEEP_IT, even though the fields are named
     * for deleting.
     */
    @SerializedName("WARNING.DELETE_FEED")
    private String deleteFeedWarningText;
    @SerializedName("LABELS.KEEP_IT")
    private String deleteFeedCancelButtonLabel;
    @SerializedName("LABELS.HIDE")
    private String deleteFeedTitleText;
    @SerializedName("LABELS.HIDE_IT")
    private String deleteFeedAcceptButtonLabel;

    /**
     * Failure and confirmation messages for sharing and posting, drawn from INFO, LABELS and ERROR
     * prefixes alike.
     */
    @SerializedName("INFO.WHATS_APP_NOT_INSTALLED")
    private String whatsAppNotInstalledText;
    @SerializedName("LABELS.COMMENT_POST_SUCCESSFULLY")
    private String commentPostSuccessText;
    @SerializedName("ERROR.FB_POST")
    private String facebookFeedShareFailedText;
    @SerializedName("ERROR.TRY_LATER")
    private String tryLaterLabel;
    @SerializedName("LABELS.NO_INTERNET_CONNECTION")
    private String noInternetConnectionLabel;

    @SerializedName("LABELS.DONE")
    private String doneButtonLabel;
    @SerializedName("LABELS.UPLOAD_PHOTO")
    private String uploadPhotoLabel;


    /**
     * LABELS.OTHER and LABELS.OTHERS are distinct keys, each with its own field and getter, so
     * singular and plural wording stay separate.
     */
    @SerializedName("LABELS.AND")
    private String andLabel;
    @SerializedName("LABELS.OTHER")
    private String otherLabel;
    @SerializedName("LABELS.OTHERS")
    private String othersLabel;

    /**
     * Heading texts for the three celebration widgets, one key per event type, alongside the
     * shared LABELS.WISH_NOW caption.
     */
    @SerializedName("LABELS.WISH_NOW")
    private String wishNowLabel;
    @SerializedName("LABELS.BIRTHDAY_WIDGET_HEADING")
    private String wishBDayText;
    @SerializedName("LABELS.JOB_ANNIVERSARY_WIDGET_HEADING")
    private String wishJobAnniversaryText;
    @SerializedName("LABELS.ANNIVERSARY_WIDGET_HEADING")
    private String wishAnniversaryText;

    /**
     * Share-target captions, one key per service, plus the delete, like-count and report-abuse
     * captions for a feed item.
     */
    @SerializedName("LABELS.FACEBOOK")
    private String facebookFeedShareLabel;
    @SerializedName("LABELS.LINKEDIN")
    private String linkedInFeedShareLabel;
    @SerializedName("LABELS.TWITTER")
    private String twitterFeedShareLabel;
    @SerializedName("LABELS.YAMMER")
    private String yammerFeedShareLabel;
    @SerializedName("LABELS.DELETE_COMMENT")
    private String deleteCommentLabel;
    @SerializedName("LABELS.LIKES")
    private String multipleLikesFeedLabel;
    @SerializedName("LABELS.DELETE_FEED")
    private String deleteFeedLabel;
    @SerializedName("LABELS.REPORT_ABUSE")
    private String reportAbuseFeedLabel;

    /**
     * Dashboard captions. Each is a plain label with no numbers or format placeholders applied
     * here.
     */
    @SerializedName("LABELS.APPRECIATIONS")
    private String appreciationDashboardLabel;
    @SerializedName("LABELS.RECEIVED")
    private String receivedDashboardLabel;
    @SerializedName("LABELS.GIVEN")
    private String givenDashboardLabel;
    @SerializedName("LABELS.AVAILABLE")
    private String availableDashboardLabel;
    @SerializedName("LABELS.REDEEMED")
    private String redeemedDashboardLabel;
    @SerializedName("LABELS.UTILIZED")
    private String utilizedDashboardLabel;
    @SerializedName("LABELS.CELEBRATIONS")
    private String celebrationDashboardLabel;
    @SerializedName("LABELS.GIFT_POINTS")
    private String giftPointsDashboardLabel;
    @SerializedName("LABELS.REWARDS")
    private String rewardDashboardLabel;
    @SerializedName("LABELS.TEAM_BUDGET")
    private String teamBudgetDashboardLabel;
    @SerializedName("LABELS.GROUP_BUDGET")
    private String groupBudgetDashboardLabel;

    /**
     * Scorecard and notification strings. INFO.NO_NOTIFICATION_FOUND is the empty-state message,
     * while the rest are LABELS captions.
     */
    @SerializedName("LABELS.USER_SCORECARD")
    private String usersScorecardLabel;
    @SerializedName("LABELS.MY_SCORECARD")
    private String myScorecardLabel;
    @SerializedName("INFO.NO_NOTIFICATION_FOUND")
    private String noNotificationsLabel;
    @SerializedName("LABELS.NOTIFICATIONS")
    private String notificationLabel;
    @SerializedName("LABELS.MARK_ALL_AS_READ")
    private String markAllAsReadLabel;

    /**
     * Every getter in this class returns the raw deserialized value, and null when the key was
     * missing; none falls back to a default string.
     */
    public String getFeatureNotActivatedInfo() {
        return featureNotActivatedInfo;
    }

    public String getReactedOnThisLabel() {
        return reactedOnThisLabel;
    }

    public String getCongratulationsLabel() {
        return congratulationsLabel;
    }

    public String getClapLabel() {
        return clapLabel;
    }

    public String getLikeLabel() {
        return likeLabel;
    }

    public String getWowLabel() {
        return wowLabel;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public String getTourAppreciateButtonText() {
        return tourAppreciateButtonText;
    }

    public String getTourMoreButtonText() {
        return tourMoreButtonText;
    }

    public String getAppreciateDescriptionText() {
        return appreciateDescriptionText;
    }

    public String getContactUsLabel() {
        return contactUsLabel;
    }

    public String getNeedHelpLabel() {
        return needHelpLabel;
    }

    public String getActivityDetailsLabel() {
        return activityDetailsLabel;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public String getMoreLabel() {
        return moreLabel;
    }

    public String getNoFeedToShowText() {
        return noFeedToShowText;
    }

    public String getClearAllLabel() {
        return clearAllLabel;
    }

    public String getSendLabel() {
        return sendLabel;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public String getToLabel() {
        return toLabel;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public String getResetAllLabel() {
        return resetAllLabel;
    }

    public String getApplyLabel() {
        return applyLabel;
    }

    public String getSaveLabel() {
        return saveLabel;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getWishNowLabel() {
        return wishNowLabel;
    }

    public String getWishBDayText() {
        return wishBDayText;
    }

    public String getWishJobAnniversaryText() {
        return wishJobAnniversaryText;
    }

    public String getWishAnniversaryText() {
        return wishAnniversaryText;
    }

    public String getOtherLabel() {
        return otherLabel;
    }

    public String getOthersLabel() {
        return othersLabel;
    }

    public String getAndLabel() {
        return andLabel;
    }

    /**
     * Returns the LABELS.TODAYS_ANNIVERSARY caption, not the INFO.TODAYS_ANNIVERSARY text, which
     * getTodaysAnniversariesLabel returns.
     */
    public String getTodaysMarriageAnniversaryLabel() {
        return todaysMarriageAnniversaryLabel;
    }

    public String getTodaysAnniversariesLabel() {
        return todaysAnniversariesLabel;
    }

    public String getHasAnniversaryTodayLabel() {
        return hasAnniversaryTodayLabel;
    }

    public String getHasJobAnniversaryTodayLabel() {
        return hasJobAnniversaryTodayLabel;
    }

    public String getTodaysJobAnniversaryLabel() {
        return todaysJobAnniversaryLabel;
    }

    public String getTodaysJobAnniversariesLabel() {
        return todaysJobAnniversariesLabel;
    }

    public String getHasBirthdayTodayLabel() {
        return hasBirthdayTodayLabel;
    }

    /**
     * Returns the LABELS.TODAYS_BIRTHDAY value. getTodaysBirthdaysLabel, just below, returns the
     * INFO.TODAYS_BIRTHDAY value instead.
     */
    public String getTodaysBirthdayLabel() {
        return todaysBirthdayLabel;
    }

    public String getTodaysBirthdaysLabel() {
        return todaysBirthdaysLabel;
    }

    public String getHappinessShareSuccessText() {
        return happinessShareSuccessText;
    }

    public String getExtremelyUnhappyLabel() {
        return extremelyUnhappyLabel;
    }

    public String getUnhappyLabel() {
        return unhappyLabel;
    }

    public String getNotSureLabel() {
        return notSureLabel;
    }

    public String getHappyLabel() {
        return happyLabel;
    }

    public String getExtremelyHappyLabel() {
        return extremelyHappyLabel;
    }

    public String getHappinessMeterLabel() {
        return happinessMeterLabel;
    }

    public String getHelpQueryText() {
        return helpQueryText;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public String getNextLabel() {
        return nextLabel;
    }

    public String getDateValidationText() {
        return dateValidationText;
    }

    public String getRemoveLabel() {
        return removeLabel;
    }

    /**
     * Returns the value of PLACEHOLDERS.MM_DD_YYYY exactly as translated; no date formatting is
     * done here.
     */
    public String getMMDDYYYYLabel() {
        return MMDDYYYYLabel;
    }

    public String getOkLabel() {
        return okLabel;
    }

    public String getChooseImageSourceLabel() {
        return chooseImageSourceLabel;
    }

    public String getUploadPhotoDescLabel() {
        return uploadPhotoDescLabel;
    }

    public String getSubmitLabel() {
        return submitLabel;
    }

    public String getProvideMessageHintText() {
        return provideMessageHintText;
    }

    public String getNoDataFoundText() {
        return noDataFoundText;
    }

    public String getMyScorecardLabel() {
        return myScorecardLabel;
    }

    public String getUsersScorecardLabel() {
        return usersScorecardLabel;
    }

    public String getCameraLabel() {
        return cameraLabel;
    }

    public String getGalleryLabel() {
        return galleryLabel;
    }

    public String getDoneButtonLabel() {
        return doneButtonLabel;
    }

    public String getProblemConnectingServerText() {
        return problemConnectingServerText;
    }

    public String getCancelButtonLabel() {
        return cancelButtonLabel;
    }

    public String getHomeTitleLabel() {
        return homeTitleLabel;
    }

    public String getLoadingLabel() {
        return loadingLabel;
    }

    public String getPleaseWaitLabel() {
        return pleaseWaitLabel;
    }

    public String getCommentDeleteAcceptButtonText() {
        return commentDeleteAcceptButtonText;
    }

    public String getDeleteCommentWarningText() {
        return deleteCommentWarningText;
    }

    /**
     * Returns the generic LABELS.DELETE text, which this class exposes as the comment-delete
     * title.
     */
    public String getCommentDeleteTitleText() {
        return commentDeleteTitleText;
    }

    public String getDeleteFeedCancelButtonLabel() {
        return deleteFeedCancelButtonLabel;
    }

    /**
     * Returns the LABELS.HIDE text, exposed under a delete-feed name.
     */
    public String getDeleteFeedTitleText() {
        return deleteFeedTitleText;
    }

    public String getDeleteFeedAcceptButtonLabel() {
        return deleteFeedAcceptButtonLabel;
    }

    public String getDeleteFeedWarningText() {
        return deleteFeedWarningText;
    }

    public String getWhatsAppNotInstalledText() {
        return whatsAppNotInstalledText;
    }

    public String getCommentPostSuccessText() {
        return commentPostSuccessText;
    }

    public String getFacebookFeedShareFailedText() {
        return facebookFeedShareFailedText;
    }

    public String getTryLaterLabel() {
        return tryLaterLabel;
    }

    public String getNoInternetConnectionLabel() {
        return noInternetConnectionLabel;
    }

    public String getDeleteCommentLabel() {
        return deleteCommentLabel;
    }

    public String getYammerFeedShareLabel() {
        return yammerFeedShareLabel;
    }

    public String getFacebookFeedShareLabel() {
        return facebookFeedShareLabel;
    }

    public String getLinkedInFeedShareLabel() {
        return linkedInFeedShareLabel;
    }

    public String getTwitterFeedShareLabel() {
        return twitterFeedShareLabel;
    }

    /**
     * Returns the LABELS.LIKES value, kept apart from getLikeLabel, which returns LABELS.LIKE.
     */
    public String getMultipleLikesFeedLabel() {
        return multipleLikesFeedLabel;
    }

    public String getDeleteFeedLabel() {
        return deleteFeedLabel;
    }

    public String getReportAbuseFeedLabel() {
        return reportAbuseFeedLabel;
    }

    public String getAppreciationDashboardLabel() {
        return appreciationDashboardLabel;
    }

    public String getReceivedDashboardLabel() {
        return receivedDashboardLabel;
    }

    public String getGivenDashboardLabel() {
        return givenDashboardLabel;
    }

    public String getAvailableDashboardLabel() {
        return availableDashboardLabel;
    }

    public String getRedeemedDashboardLabel() {
        return redeemedDashboardLabel;
    }

    public String getUtilizedDashboardLabel() {
        return utilizedDashboardLabel;
    }

    public String getCelebrationDashboardLabel() {
        return celebrationDashboardLabel;
    }

    public String getGiftPointsDashboardLabel() {
        return giftPointsDashboardLabel;
    }

    public String getRewardDashboardLabel() {
        return rewardDashboardLabel;
    }

    public String getTeamBudgetDashboardLabel() {
        return teamBudgetDashboardLabel;
    }

    public String getGroupBudgetDashboardLabel() {
        return groupBudgetDashboardLabel;
    }

    public String getNoNotificationsLabel() {
        return noNotificationsLabel;
    }

    public String getMarkAllAsReadLabel() {
        return markAllAsReadLabel;
    }

    /**
     * Returns the LABELS.NOTIFICATIONS caption, or null if the response did not include that key.
     */
    public String getNotificationLabel() {
        return notificationLabel;
    }
}
