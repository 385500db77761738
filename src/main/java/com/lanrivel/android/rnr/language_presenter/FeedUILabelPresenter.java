/*
 * Supplies the display strings for the news feed, dashboard widgets, share actions, delete
 * dialogs, report-abuse options, happiness meter, celebration cards and wish wall. Each string
 * comes from a translation loaded from the server when one exists, and otherwise from a string
 * bundled with the app. One shared instance reads six translation objects from PrefUtils in its
 * constructor and keeps them as fixed snapshots. Most public getters check their snapshot and call
 * context.getString only when the translated text is missing or empty. Three private helpers
 * search ScreenLabels lists by parent id. Translations saved after construction become visible
 * only once resetInstance builds a new instance.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.MenuHomeScreenLabels;
import com.lanrivel.android.rnr.model.translation_response.NewsFeedScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.ScreenLabels;
import com.lanrivel.android.rnr.model.translation_response.ScreenUILabels;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishWallTranslationResponse;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.PrefUtils;

/**
 * Instances can only be made through getInstance or resetInstance, because the constructor is
 * private. After construction, no getter reads preferences again: each one either returns a stored
 * translated value or resolves a fallback.
 */
public class FeedUILabelPresenter {

    /**
     * Used by the six loaders during construction and by the getters to resolve fallback string
     * resources. The instance keeps this reference for as long as it remains the shared one.
     */
    private Context context;
    /**
     * Backs most of the getters. When PrefUtils supplies null here, every getter that depends on
     * it returns its fallback string.
     */
    private WidgetScreenTranslationResponse widgetScreenTranslationResponse;
    /**
     * Read only through getReportAbuseTranslatedText, which searches its ScreenLabels list by
     * parent id.
     */
    private ScreenUILabels reportAbuseTranslation;
    /**
     * Supplies the WhatsApp share label, the vote and votes-count labels, the shared-feed success
     * text and the three poll labels, rather than the widget translation.
     */
    private NewsFeedScreenTranslationResponse newsFeedScreenTranslationResponse;
    /**
     * Its ScreenLabels list is searched by getHomeScreenFeedLabel for the comment, share and
     * comments labels.
     */
    private MenuHomeScreenLabels menuHomeScreenLabels;
    /**
     * Backs only the three wish-wall getters: the message hint, the validation text and the
     * success text.
     */
    private WishWallTranslationResponse wishWallTranslation;
    /**
     * The single shared instance. It is null until the first getInstance call and is swapped out
     * as a whole by resetInstance.
     */
    private static FeedUILabelPresenter feedUILabelPresenter = null;
    /**
     * Read only by getHappinessLabel, which currently serves just the happiness description text.
     */
    private ScreenUILabels happinessUiLabel;


    /**
     * Lazily creates the instance on the first call. Later calls ignore their context argument and
     * return the existing object. Its labels therefore reflect whatever PrefUtils held at that
     * first call, until resetInstance is used.
     */
    public static FeedUILabelPresenter getInstance(Context context) {
        if (feedUILabelPresenter == null) {
            feedUILabelPresenter = new FeedUILabelPresenter(context);
        }
        return feedUILabelPresenter;
    }

    /**
     * Always builds a fresh instance, whether or not one already exists. All six translations are
     * re-read from PrefUtils and the result replaces the shared reference. Callers still holding
     * the old instance keep reading its old snapshots.
     */
    public static void resetInstance(Context context) {
        feedUILabelPresenter = new FeedUILabelPresenter(context);
    }

    /**
     * The context must be assigned before the loaders run, because each loader passes it to
     * PrefUtils. The six loads do not depend on one another, so their order among themselves does
     * not matter.
     */
    private FeedUILabelPresenter(Context context) {
        this.context = context;
        widgetScreenTranslationResponse = getWidgetScreenTranslation();
        reportAbuseTranslation = getReportAbuseTranslation();
        newsFeedScreenTranslationResponse = getNewsFeedTranslation();
        menuHomeScreenLabels = getHomeFeedScreenLabels();
        wishWallTranslation = getWishWallTranslation();
        happinessUiLabel = getHappinessUILabel();
    }

    /**
     * Each of the six loaders below is a one-line delegation to PrefUtils with the stored context,
     * and each is called only from the constructor.
     */
    private WidgetScreenTranslationResponse getWidgetScreenTranslation() {
        return PrefUtils.getWidgetScreenTranslations(context);
    }


    private ScreenUILabels getReportAbuseTranslation() {
        return PrefUtils.getReportAbuseScreenUILabels(context);
    }

    private MenuHomeScreenLabels getHomeFeedScreenLabels() {
        return PrefUtils.getHomeMenuScreenFields(context);
    }


    private ScreenUILabels getHappinessUILabel() {
        return PrefUtils.getHappinessScreenUILabels(context);
    }

    private WishWallTranslationResponse getWishWallTranslation() {
        return PrefUtils.getWishWallTranslation(context);
    }


    private NewsFeedScreenTranslationResponse getNewsFeedTranslation() {
        return PrefUtils.getNewsFeedScreenTranslation(context);
    }

    /**
     * A translation is used only when the response object is non-null and the text passes
     * TextUtils.isEmpty. That check treats both null and a zero-length string as empty. For
     * example, if the label is "", R.string.celebrations_label is returned instead. A label of " "
     * is not empty, so it is returned unchanged. The dashboard getters that follow all use this
     * same pattern, each with its own resource.
     */
    public String getDashboardCelebrationsLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCelebrationDashboardLabel())) {
            return widgetScreenTranslationResponse.getCelebrationDashboardLabel();
        } else
            return context.getString(R.string.celebrations_label);
    }

    public String getDashboardGiftPointsLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getGiftPointsDashboardLabel())) {
            return widgetScreenTranslationResponse.getGiftPointsDashboardLabel();
        } else
            return context.getString(R.string.gift_points_label);
    }

    public String getDashboardRewardLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getRewardDashboardLabel())) {
            return widgetScreenTranslationResponse.getRewardDashboardLabel();
        } else
            return context.getString(R.string.reward);
    }

    public String getDashboardAppreciateLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getAppreciationDashboardLabel())) {
            return widgetScreenTranslationResponse.getAppreciationDashboardLabel();
        } else
            return context.getString(R.string.appreciation);
    }

    /**
     * The team-budget and group-budget labels are read from separate translation fields, and each
     * has its own fallback resource.
     */
    public String getDashboardTeamBudgetLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTeamBudgetDashboardLabel())) {
            return widgetScreenTranslationResponse.getTeamBudgetDashboardLabel();
        } else
            return context.getString(R.string.team_budget_label);
    }

    public String getDashboardGroupBudgetLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getGroupBudgetDashboardLabel())) {
            return widgetScreenTranslationResponse.getGroupBudgetDashboardLabel();
        } else
            return context.getString(R.string.group_budget_label);
    }

    /**
     * The received, given, available, redeemed and utilized labels each follow the same
     * null-or-empty check against the widget translation.
     */
    public String getDashboardReceivedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getReceivedDashboardLabel())) {
            return widgetScreenTranslationResponse.getReceivedDashboardLabel();
        } else
            return context.getString(R.string.received_label);
    }

    public String getDashboardGivenLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getGivenDashboardLabel())) {
            return widgetScreenTranslationResponse.getGivenDashboardLabel();
        } else
            return context.getString(R.string.given_label);
    }

    public String getDashboardAvailableLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getAvailableDashboardLabel())) {
            return widgetScreenTranslationResponse.getAvailableDashboardLabel();
        } else
            return context.getString(R.string.available_label);
    }

    public String getDashboardRedeemedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getRedeemedDashboardLabel())) {
            return widgetScreenTranslationResponse.getRedeemedDashboardLabel();
        } else
            return context.getString(R.string.redeemed_label);
    }

    public String getDashboardUtilizedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUtilizedDashboardLabel())) {
            return widgetScreenTranslationResponse.getUtilizedDashboardLabel();
        } else
            return context.getString(R.string.utilized_label);
    }

    /**
     * The report-abuse menu label comes from the widget translation, not from the report-abuse
     * ScreenLabels list. That list only supplies the individual abuse reasons.
     */
    public String getReportAbuseFeedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getReportAbuseFeedLabel())) {
            return widgetScreenTranslationResponse.getReportAbuseFeedLabel();
        } else
            return context.getString(R.string.report_abuse_label);
    }

    /**
     * The delete-feed and delete-comment menu labels use separate fields and separate fallbacks.
     * Changing one does not affect the other.
     */
    public String getDeleteFeedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteFeedLabel())) {
            return widgetScreenTranslationResponse.getDeleteFeedLabel();
        } else
            return context.getString(R.string.delete_feed_label);
    }

    public String getDeleteCommentLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteCommentLabel())) {
            return widgetScreenTranslationResponse.getDeleteCommentLabel();
        } else
            return context.getString(R.string.delete_comment_label);
    }


    /**
     * Looks up the COMMENT id in the home-menu list. Either no match or a matching entry whose
     * text is null or empty leads to R.string.comment.
     */
    public String getCommentFeedLabel() {
        String homeFeedLabel = getHomeScreenFeedLabel(Constants.TranslationScreenIds.COMMENT);
        if (!TextUtils.isEmpty(homeFeedLabel)) {
            return homeFeedLabel;
        } else {
            return context.getString(R.string.comment);
        }
    }

    /**
     * Uses the same home-menu lookup as the comment label, but with the SHARE id and
     * R.string.share as the fallback.
     */
    public String getShareFeedLabel() {
        String homeFeedLabel = getHomeScreenFeedLabel(Constants.TranslationScreenIds.SHARE);
        if (!TextUtils.isEmpty(homeFeedLabel)) {
            return homeFeedLabel;
        } else {
            return context.getString(R.string.share);
        }
    }

    /**
     * COMMENTS is a separate id from COMMENT, so the plural and singular labels can be translated
     * independently.
     */
    public String getMultipleCommentsLabel() {
        String homeFeedLabel = getHomeScreenFeedLabel(Constants.TranslationScreenIds.COMMENTS);
        if (!TextUtils.isEmpty(homeFeedLabel)) {
            return homeFeedLabel;
        } else {
            return context.getString(R.string.comments);
        }
    }

    /**
     * The only share-target label read from the news-feed translation. The Facebook, Twitter,
     * LinkedIn and Yammer labels below read the widget translation instead.
     */
    public String getWhatsAppFeedShareLabel() {
        if (newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getWhatsAppLabel())) {
            return newsFeedScreenTranslationResponse.getWhatsAppLabel();
        } else
            return context.getString(R.string.whatsapp);
    }

    public String getFacebookFeedShareLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getFacebookFeedShareLabel())) {
            return widgetScreenTranslationResponse.getFacebookFeedShareLabel();
        } else
            return context.getString(R.string.facebook);
    }

    public String getTwitterFeedShareLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTwitterFeedShareLabel())) {
            return widgetScreenTranslationResponse.getTwitterFeedShareLabel();
        } else
            return context.getString(R.string.twitter);
    }

    public String getLinkedInFeedShareLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getLinkedInFeedShareLabel())) {
            return widgetScreenTranslationResponse.getLinkedInFeedShareLabel();
        } else
            return context.getString(R.string.linkedin);
    }

    public String getYammerFeedShareLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getYammerFeedShareLabel())) {
            return widgetScreenTranslationResponse.getYammerFeedShareLabel();
        } else
            return context.getString(R.string.yammer);
    }

    /**
     * Message text rather than a label. It falls back to R.string.failed_share_on_facebook when no
     * translation is present.
     */
    public String getFacebookFeedShareFailedText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getFacebookFeedShareFailedText())) {
            return widgetScreenTranslationResponse.getFacebookFeedShareFailedText();
        } else
            return context.getString(R.string.failed_share_on_facebook);
    }

    /**
     * The connection-failure message; R.string.server_problem is used when it is not translated.
     */
    public String getProblemConnectingText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getProblemConnectingServerText())) {
            return widgetScreenTranslationResponse.getProblemConnectingServerText();
        } else
            return context.getString(R.string.server_problem);
    }

    public String getCommentPostSuccessText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCommentPostSuccessText())) {
            return widgetScreenTranslationResponse.getCommentPostSuccessText();
        } else
            return context.getString(R.string.comment_post_successfully);
    }

    /**
     * The message for when WhatsApp is not installed. It is resolved the same way as the other
     * widget-translation strings.
     */
    public String getWhatsAppNotInstalledText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWhatsAppNotInstalledText())) {
            return widgetScreenTranslationResponse.getWhatsAppNotInstalledText();
        } else
            return context.getString(R.string.whatsapp_not_installed);
    }
    /**
     * The delete-feed dialog takes its warning, accept button, title and cancel button from four
     * separate widget-translation fields, each with its own fallback.
     */
    public String getDeleteFeedWarningText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteFeedWarningText())) {
            return widgetScreenTranslationResponse.getDeleteFeedWarningText();
        } else
            return context.getString(R.string.delete_feed_warning_text);
    }

    public String getDeleteFeedAcceptButtonLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteFeedAcceptButtonLabel())) {
            return widgetScreenTranslationResponse.getDeleteFeedAcceptButtonLabel();
        } else
            return context.getString(R.string.delete_feed_accept);
    }

    public String getDeleteFeedTitleText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteFeedTitleText())) {
            return widgetScreenTranslationResponse.getDeleteFeedTitleText();
        } else
            return context.getString(R.string.delete_feed_title_text);
    }

    public String getDeleteFeedCancelButtonLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteFeedCancelButtonLabel())) {
            return widgetScreenTranslationResponse.getDeleteFeedCancelButtonLabel();
        } else
            return context.getString(R.string.delete_feed_cancel_button_label);
    }

    /**
     * The comment-delete dialog title falls back to the generic R.string.delete, not to a
     * comment-specific resource.
     */
    public String getDeleteCommentTitleText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCommentDeleteTitleText())) {
            return widgetScreenTranslationResponse.getCommentDeleteTitleText();
        } else
            return context.getString(R.string.delete);
    }

    public String getDeleteCommentWarningText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDeleteCommentWarningText())) {
            return widgetScreenTranslationResponse.getDeleteCommentWarningText();
        } else
            return context.getString(R.string.comment_delete_warning);
    }

    public String getCommentDeleteAcceptText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCommentDeleteAcceptButtonText())) {
            return widgetScreenTranslationResponse.getCommentDeleteAcceptButtonText();
        } else
            return context.getString(R.string.comment_delete_accept);
    }

    /**
     * Searches the report-abuse list for the obscene-content id. If an entry has that parent id
     * but null or empty text, the result is R.string.report_abuse_obscene_content_text.
     */
    public String getObsceneContentLabel() {
        String reportTranslation = getReportAbuseTranslatedText(Constants.ReportAbuseItemsId.OBSCENE_CONTENT_TRANSLATION);
        if (!TextUtils.isEmpty(reportTranslation)) {
            return reportTranslation;
        } else {
            return context.getString(R.string.report_abuse_obscene_content_text);
        }
    }

    /**
     * Uses the same report-abuse lookup with the hacked-account id.
     */
    public String getHackedAccountText() {
        String reportTranslation = getReportAbuseTranslatedText(Constants.ReportAbuseItemsId.HACKED_ACCOUNT_TRANSLATION);
        if (!TextUtils.isEmpty(reportTranslation)) {
            return reportTranslation;
        } else {
            return context.getString(R.string.report_abuse_hacked_account_text);
        }
    }

    /**
     * Uses the same report-abuse lookup with the something-else id.
     */
    public String getSomethingElseText() {
        String reportTranslation = getReportAbuseTranslatedText(Constants.ReportAbuseItemsId.SOMETHING_ELSE_TRANSLATION);
        if (!TextUtils.isEmpty(reportTranslation)) {
            return reportTranslation;
        } else {
            return context.getString(R.string.report_abuse_something_else_text);
        }
    }

    /**
     * The vote label and votes-count text both come from the news-feed translation rather than the
     * widget translation.
     */
    public String getVoteLabel() {
        if (newsFeedScreenTranslationResponse != null
                && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getVoteLabel())) {
            return newsFeedScreenTranslationResponse.getVoteLabel();
        } else
            return context.getString(R.string.vote_label);
    }

    public String getVotesCountText() {
        if (newsFeedScreenTranslationResponse != null
                && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getVotesText())) {
            return newsFeedScreenTranslationResponse.getVotesText();
        } else
            return context.getString(R.string.votes_count_text);
    }

    /**
     * Hint text for the message input, taken from the widget translation.
     */
    public String getProvideMessageHintText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getProvideMessageHintText())) {
            return widgetScreenTranslationResponse.getProvideMessageHintText();
        } else
            return context.getString(R.string.provide_message_hint_text);
    }

    /**
     * The meter title and the five levels that follow, from extremely happy to extremely unhappy,
     * each read their own widget-translation field.
     */
    public String getHappinessMeterLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHappinessMeterLabel())) {
            return widgetScreenTranslationResponse.getHappinessMeterLabel();
        } else
            return context.getString(R.string.happiness_meter_label);
    }

    public String getExtremelyHappyLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getExtremelyHappyLabel())) {
            return widgetScreenTranslationResponse.getExtremelyHappyLabel();
        } else
            return context.getString(R.string.extremely_happy_label);
    }

    public String getHappyLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHappyLabel())) {
            return widgetScreenTranslationResponse.getHappyLabel();
        } else
            return context.getString(R.string.happy_label);
    }

    public String getNotSureLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNotSureLabel())) {
            return widgetScreenTranslationResponse.getNotSureLabel();
        } else
            return context.getString(R.string.not_sure_label);
    }

    public String getUnhappyLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUnhappyLabel())) {
            return widgetScreenTranslationResponse.getUnhappyLabel();
        } else
            return context.getString(R.string.unhappy_label);
    }

    public String getExtremelyUnhappyLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getExtremelyUnhappyLabel())) {
            return widgetScreenTranslationResponse.getExtremelyUnhappyLabel();
        } else
            return context.getString(R.string.extremely_unhappy_label);
    }

    /**
     * getHappinessLabel returns null when the happiness list is missing or empty, or when no entry
     * matches the id. Null and empty text both lead to R.string.happiness_desciption_text.
     */
    public String getHappinessDescriptionText() {
        String happinessDescription = getHappinessLabel(Constants.TranslationScreenIds.HAPPINESS_DESCRIPTION_ID);
        if (happinessDescription != null && !TextUtils.isEmpty(happinessDescription)) {
            return happinessDescription;
        } else
            return context.getString(R.string.happiness_desciption_text);
    }

    /**
     * Confirmation text shown after a happiness entry is shared; it falls back to its own
     * resource.
     */
    public String getHappinessShareSuccessText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHappinessShareSuccessText())) {
            return widgetScreenTranslationResponse.getHappinessShareSuccessText();
        } else
            return context.getString(R.string.happiness_shared_success_text);
    }


    /**
     * The singular and plural birthday headings use separate fields, so a caller must choose
     * between this getter and getTodaysBirthdaysLabel.
     */
    public String getTodaysBirthdayLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysBirthdayLabel())) {
            return widgetScreenTranslationResponse.getTodaysBirthdayLabel();
        } else
            return context.getString(R.string.todaybirthdaymessage);
    }

    public String getTodaysBirthdaysLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysBirthdaysLabel())) {
            return widgetScreenTranslationResponse.getTodaysBirthdaysLabel();
        } else
            return context.getString(R.string.todaybirthdaysmessage);
    }

    /**
     * The phrase attached to a person with a birthday today, paired with the birthday headings
     * above.
     */
    public String getHasBirthdayTodayLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHasBirthdayTodayLabel())) {
            return widgetScreenTranslationResponse.getHasBirthdayTodayLabel();
        } else
            return context.getString(R.string.has_birthday_today);
    }

    /**
     * The job-anniversary headings and phrase follow the same singular, plural and per-person
     * split as the birthday ones.
     */
    public String getTodaysJobAnniversaryLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysJobAnniversaryLabel())) {
            return widgetScreenTranslationResponse.getTodaysJobAnniversaryLabel();
        } else
            return context.getString(R.string.todaysjobanniversary);
    }

    public String getTodaysJobAnniversariesLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysJobAnniversariesLabel())) {
            return widgetScreenTranslationResponse.getTodaysJobAnniversariesLabel();
        } else
            return context.getString(R.string.todaysjobanniversaries);
    }

    public String getHasJobAnniversaryTodayLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHasJobAnniversaryTodayLabel())) {
            return widgetScreenTranslationResponse.getHasJobAnniversaryTodayLabel();
        } else
            return context.getString(R.string.has_job_anniversary_today);
    }

    /**
     * The marriage-anniversary singular heading. The plural getter below reads
     * getTodaysAnniversariesLabel but falls back to a marriage-anniversary resource.
     */
    public String getTodaysMarriageAnniversaryLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysMarriageAnniversaryLabel())) {
            return widgetScreenTranslationResponse.getTodaysMarriageAnniversaryLabel();
        } else
            return context.getString(R.string.todaysmarriageanniversary);
    }

    public String getTodaysAnniversariesLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTodaysAnniversariesLabel())) {
            return widgetScreenTranslationResponse.getTodaysAnniversariesLabel();
        } else
            return context.getString(R.string.todaysmarriageanniversaries);
    }

    public String getHasAnniversaryTodayLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHasAnniversaryTodayLabel())) {
            return widgetScreenTranslationResponse.getHasAnniversaryTodayLabel();
        } else
            return context.getString(R.string.has_marriage_anniversary_today);
    }

    /**
     * The three wish prompts cover birthday, marriage anniversary and job anniversary. Each falls
     * back to its own resource.
     */
    public String getWishBDayText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWishBDayText())) {
            return widgetScreenTranslationResponse.getWishBDayText();
        } else
            return context.getString(R.string.wish_colleagues_on_their_birthday_anniversary);
    }

    public String getWishAnniversaryText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWishAnniversaryText())) {
            return widgetScreenTranslationResponse.getWishAnniversaryText();
        } else
            return context.getString(R.string.wish_colleagues_on_their_marriage_anniversary);
    }

    public String getWishJobAnniversaryText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWishJobAnniversaryText())) {
            return widgetScreenTranslationResponse.getWishJobAnniversaryText();
        } else
            return context.getString(R.string.wish_colleagues_on_their_job_anniversary);
    }

    /**
     * Button label for sending a wish, resolved like the other widget strings.
     */
    public String getWishNowLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWishNowLabel())) {
            return widgetScreenTranslationResponse.getWishNowLabel();
        } else
            return context.getString(R.string.wish_now);
    }

    /**
     * A generic user label taken from the widget translation.
     */
    public String getUserLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUserLabel())) {
            return widgetScreenTranslationResponse.getUserLabel();
        } else
            return context.getString(R.string.user_label);
    }

    /**
     * The wish-wall strings come only from wishWallTranslation, so if that snapshot is null all
     * three getters use their fallbacks.
     */
    public String getWishMessageHintText() {
        if (wishWallTranslation != null && !TextUtils.isEmpty(wishWallTranslation.getWishMessageHintText())) {
            return wishWallTranslation.getWishMessageHintText();
        } else
            return context.getString(R.string.wish_message_hint);
    }

    public String getMessageValidationText() {
        if (wishWallTranslation != null && !TextUtils.isEmpty(wishWallTranslation.getMessageValidationText())) {
            return wishWallTranslation.getMessageValidationText();
        } else
            return context.getString(R.string.please_provide_a_message);
    }

    public String getSuccessWishMessage() {
        if (wishWallTranslation != null && !TextUtils.isEmpty(wishWallTranslation.getSuccessWishMessage())) {
            return wishWallTranslation.getSuccessWishMessage();
        } else
            return context.getString(R.string.successfully_wished);
    }

    /**
     * Returns the text of the first entry whose parent id equals parentIndex, using
     * Integer.equals, which compares by value. Later entries with the same id are never reached.
     * For example, with entries (3,"") and (3,"Hi"), looking up 3 returns "", and the caller then
     * falls back. Entries with a null parent id are skipped.
     */
    private String getHappinessLabel(Integer parentIndex) {
        if (happinessUiLabel != null && happinessUiLabel.getTranslations() != null && !happinessUiLabel.getTranslations().isEmpty()) {
            for (ScreenLabels abuseTranslation : happinessUiLabel.getTranslations()) {
                if (abuseTranslation.getParentId() != null && abuseTranslation.getParentId().equals(parentIndex)) {
                    return abuseTranslation.getTranslatedText();
                }
            }
        }
        return null;
    }

    /**
     * Has no explicit empty-list check, but a loop over an empty list finds nothing and reaches
     * the final null, which matches getHappinessLabel. The first match still wins.
     */
    private String getHomeScreenFeedLabel(Integer parentIndex) {
        if (menuHomeScreenLabels != null && menuHomeScreenLabels.getTranslations() != null) {
            for (ScreenLabels abuseTranslation : menuHomeScreenLabels.getTranslations()) {
                if (abuseTranslation.getParentId() != null && abuseTranslation.getParentId().equals(parentIndex)) {
                    return abuseTranslation.getTranslatedText();
                }
            }
        }
        return null;
    }

    /**
     * Takes a primitive int, so getParentId is unboxed for the comparison. The null check before
     * it keeps that unboxing from throwing on entries that have no id.
     */
    private String getReportAbuseTranslatedText(int translationItemId) {
        if (reportAbuseTranslation != null && reportAbuseTranslation.getTranslations() != null) {
            for (ScreenLabels abuseTranslation : reportAbuseTranslation.getTranslations()) {
                if (abuseTranslation.getParentId() != null && abuseTranslation.getParentId() == translationItemId) {
                    return abuseTranslation.getTranslatedText();
                }
            }
        }
        return null;
    }

    /**
     * Success text shown after a feed post is shared, taken from the news-feed translation.
     */
    public String getFeedSharedSuccessText() {

        if (newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getSuccessSharedFeedText())) {
            return newsFeedScreenTranslationResponse.getSuccessSharedFeedText();
        } else
            return context.getString(R.string.feed_shared_success_key);
    }

    /**
     * Description text for the appreciate action, taken from the widget translation.
     */
    public String getAppreciateDescriptionText() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getAppreciateDescriptionText())) {
            return widgetScreenTranslationResponse.getAppreciateDescriptionText();
        } else
            return context.getString(R.string.appreciate_description_text);
    }

    /**
     * The your-choice, other-answers and select-option labels come from the news-feed translation
     * and fall back to their own resources.
     */
    public String getYourChoiceLabel() {
        if (newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getYourChoiceLabel())) {
            return newsFeedScreenTranslationResponse.getYourChoiceLabel();
        } else
            return context.getString(R.string.your_choice);
    }

    public String getOtherAnswersLabel() {
        if (newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getOtherAnswersLabel())) {
            return newsFeedScreenTranslationResponse.getOtherAnswersLabel();
        } else
            return context.getString(R.string.other_answers);
    }

    public String getSelectOptionLabel() {
        if (newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getSelectOptionLabel())) {
            return newsFeedScreenTranslationResponse.getSelectOptionLabel();
        } else
            return context.getString(R.string.select_your_options);
    }

    /**
     * Prepends the literal "People " to the translated text, so a translation "X" becomes "People
     * X". The fallback resource is returned without that prefix.
     */
    public String getReactedOnLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(
                widgetScreenTranslationResponse.getReactedOnThisLabel())) {
            return "People "+ widgetScreenTranslationResponse.getReactedOnThisLabel();
        } else
            return context.getString(R.string.people_reacted_on_this);
    }

    /**
     * Reads the same field and builds the same string as getReactedOnLabel, so both methods always
     * return equal results.
     */
    public String getReactedOnMultipleLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getReactedOnThisLabel())) {
            return "People "+ widgetScreenTranslationResponse.getReactedOnThisLabel();
        } else
            return context.getString(R.string.people_reacted_on_this);
    }

    /**
     * Plural likes label from the widget translation; R.string.likes is the fallback.
     */
    public String getMultipleLikesFeedLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getMultipleLikesFeedLabel())) {
            return widgetScreenTranslationResponse.getMultipleLikesFeedLabel();
        } else
            return context.getString(R.string.likes);
    }

    /**
     * The "all" label, resolved like the other widget strings.
     */
    public String getAllLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getAllLabel())) {
            return widgetScreenTranslationResponse.getAllLabel();
        } else
            return context.getString(R.string.all_label);
    }

    /**
     * The fallback here is a fixed literal rather than a string resource, so it does not change
     * with the device locale. The congratulations, wow and clap labels below do the same.
     */
    public String getLikeLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getLikeLabel())) {
            return widgetScreenTranslationResponse.getLikeLabel();
        } else
            return "Like";
    }

    public String getCongratulationsLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCongratulationsLabel())) {
            return widgetScreenTranslationResponse.getCongratulationsLabel();
        } else
            return "Congratulations";
    }

    public String getWowLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getWowLabel())) {
            return widgetScreenTranslationResponse.getWowLabel();
        } else
            return "Wow";
    }

    public String getClapLabel() {
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getClapLabel())) {
            return widgetScreenTranslationResponse.getClapLabel();
        } else
            return "Clap";
    }
}
