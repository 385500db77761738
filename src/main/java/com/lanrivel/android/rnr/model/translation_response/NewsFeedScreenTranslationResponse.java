/*
 * Receives the translated strings for the news feed: filter and sort captions, share and vote
 * labels, action buttons, and captions for answers and options. Gson fills each field from the
 * JSON key in its @SerializedName, and the getters return those strings unchanged. A key that is
 * absent from the response leaves its getter returning null.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class NewsFeedScreenTranslationResponse extends ServiceBaseResponse{

    /**
     * The first group of keys labels the feed filters. LABELS.GROUP and LABELS.COUNTRY also appear
     * in AdvancedSearchFilterTranslationResponse, where they fill that class's own fields
     * independently.
     */
    @SerializedName("LABELS.ALL_ACTIVITY") private String allActivityFilterLabel;
    @SerializedName("LABELS.GROUP") private String groupFilterLabel;
    @SerializedName("LABELS.SORT") private String sortFilterLabel;
    @SerializedName("LABELS.FILTER_BY") private String filterByLabel;
    @SerializedName("LABELS.COUNTRY") private String countryLabel;
    @SerializedName("LABELS.MY_FEEDS") private String myFeedsLabel;
    @SerializedName("LABELS.COMPANY") private String companyLabel;
    @SerializedName("LABELS.UNIT") private String unitLabel;
    @SerializedName("LABELS.SORT_BY") private String sortByLabel;
    /**
     * recentlyCreatedLabel reads the LABELS.NEWEST key, so the caption for the newest sort option
     * comes from this field.
     */
    @SerializedName("LABELS.NEWEST") private String recentlyCreatedLabel;
    @SerializedName("LABELS.RECENTLY_UPDATED") private String recentlyUpdatedLabel;
    @SerializedName("LABELS.WHATSAPP") private String whatsAppLabel;
    @SerializedName("LABELS.SUCCESS_SHARED_FEED") private String successSharedFeedText;
    /**
     * LABELS.VOTES and LABELS.VOTE are separate keys, so the plural and singular strings come from
     * the server rather than from one string adjusted in code.
     */
    @SerializedName("LABELS.VOTES") private String votesText;
    @SerializedName("LABELS.VOTE") private String voteLabel;
    @SerializedName("LABELS.PROCEED") private String proceedLabel;
    @SerializedName("LABELS.RETRY") private String retryLabel;
    @SerializedName("LABELS.SEARCH") private String searchLabel;
    /**
     * The last three keys caption answer choices. Their getters sit at the top of the class, not
     * in field order.
     */
    @SerializedName("LABELS.OTHER_ANSWERS") private String otherAnswersLabel;
    @SerializedName("LABELS.YOUR_CHOICE") private String yourChoiceLabel;
    @SerializedName("LABELS.SELECT_OPTION") private String selectOptionLabel;

    public String getSelectOptionLabel() {
        return selectOptionLabel;
    }

    public String getYourChoiceLabel() {
        return yourChoiceLabel;
    }

    public String getOtherAnswersLabel() {
        return otherAnswersLabel;
    }

    public String getSuccessSharedFeedText() {
        return successSharedFeedText;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public String getRetryLabel() {
        return retryLabel;
    }

    public String getProceedLabel() {
        return proceedLabel;
    }

    public String getVoteLabel() {
        return voteLabel;
    }

    public String getVotesText() {
        return votesText;
    }

    public String getWhatsAppLabel() {
        return whatsAppLabel;
    }

    public String getRecentlyUpdatedLabel() {
        return recentlyUpdatedLabel;
    }

    public String getRecentlyCreatedLabel() {
        return recentlyCreatedLabel;
    }

    public String getSortByLabel() {
        return sortByLabel;
    }

    public String getAllActivityFilterLabel() {
        return allActivityFilterLabel;
    }

    public String getGroupFilterLabel() {
        return groupFilterLabel;
    }

    public String getSortFilterLabel() {
        return sortFilterLabel;
    }

    public String getFilterByLabel() {
        return filterByLabel;
    }

    public String getCountryLabel() {
        return countryLabel;
    }

    public String getMyFeedsLabel() {
        return myFeedsLabel;
    }

    public String getCompanyLabel() {
        return companyLabel;
    }

    public String getUnitLabel() {
        return unitLabel;
    }
}
