/*
 * Holds the localized strings for the wall of fame screen, read from a JSON object of translation
 * keys. Gson fills each field by reflection, matching the exact key in its @SerializedName, and
 * the class inherits whatever ServiceBaseResponse declares. There are no setters, so the values
 * come only from deserialization. The getters hand back the stored strings unchanged, and any key
 * missing from the response leaves its field null.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class WallOfFameScreenTranslationResponse extends ServiceBaseResponse {
    /**
     * Gson treats a dotted key such as ERROR.EMPTY_START_DATE as one literal member name, not as a
     * path into nested objects, so the server must send the key in exactly this form.
     */
    @SerializedName("ERROR.EMPTY_START_DATE")
    private String noStartDateErrorText;
    @SerializedName("VALIDATIONS.DATE_RANGE_VALIDATE")
    private String dateRangeValidationText;
    /**
     * Despite the field name, this takes the value of the key INFO.USER_DISPLAY_FIELDS; what it
     * holds depends on that key.
     */
    @SerializedName("INFO.USER_DISPLAY_FIELDS")
    private String userAlreadyPresentText;
    @SerializedName("PLACEHOLDERS.SEARCH_MANAGER")
    private String searchManagerLabel;
    @SerializedName("PLACEHOLDERS.SEARCH_UNIT_HEAD")
    private String searchUnitHeadLabel;


    @SerializedName("LABELS.NO_USER_FOUND")
    private String noUserFoundLabel;
    @SerializedName("LABELS.REWARD")
    private String rewardFilterLabel;
    @SerializedName("LABELS.END_DATE")
    private String endDateLabel;
    @SerializedName("LABELS.GENDER")
    private String genderFilterLabel;
    @SerializedName("LABELS.SEARCH")
    private String searchLabel;
    @SerializedName("LABELS.CLEAR_ALL")
    private String clearAllLabel;
    @SerializedName("LABELS.APPLY")
    private String applyButtonLabel;
    @SerializedName("LABELS.FILTERS")
    private String filtersLabel;
    @SerializedName("LABELS.TIME_PERIOD")
    private String timePeriodFilterLabel;
    @SerializedName("LABELS.LOCATION")
    private String locationFilterLabel;
    @SerializedName("LABELS.COUNTRY")
    private String countryFilterLabel;
    @SerializedName("LABELS.START_DATE")
    private String startDateLabel;
    @SerializedName("LABELS.TO")
    private String toLabel;
    @SerializedName("LABELS.UNIT")
    private String unitFilterLabel;
    @SerializedName("LABELS.RESET_ALL")
    private String resetAllLabel;
    @SerializedName("LABELS.UNIT_HEAD")
    private String unitHeadFilterLabel;
    @SerializedName("LABELS.REPORTING_MANAGER")
    private String reportingManagerFilterLabel;

    /**
     * Returns the string as deserialized, or null when the response had no
     * VALIDATIONS.DATE_RANGE_VALIDATE key; there is no fallback text.
     */
    public String getDateRangeValidationText() {
        return dateRangeValidationText;
    }

    public String getNoStartDateErrorText() {
        return noStartDateErrorText;
    }

    public String getUserAlreadyPresentText() {
        return userAlreadyPresentText;
    }

    public String getSearchManagerLabel() {
        return searchManagerLabel;
    }

    public String getSearchUnitHeadLabel() {
        return searchUnitHeadLabel;
    }

    public String getTimePeriodFilterLabel() {
        return timePeriodFilterLabel;
    }

    public String getRewardFilterLabel() {
        return rewardFilterLabel;
    }

    public String getUnitFilterLabel() {
        return unitFilterLabel;
    }

    public String getLocationFilterLabel() {
        return locationFilterLabel;
    }

    public String getCountryFilterLabel() {
        return countryFilterLabel;
    }

    public String getGenderFilterLabel() {
        return genderFilterLabel;
    }

    public String getUnitHeadFilterLabel() {
        return unitHeadFilterLabel;
    }

    public String getReportingManagerFilterLabel() {
        return reportingManagerFilterLabel;
    }

    public String getStartDateLabel() {
        return startDateLabel;
    }

    public String getEndDateLabel() {
        return endDateLabel;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public String getNoUserFoundLabel() {
        return noUserFoundLabel;
    }

    public String getFiltersLabel() {
        return filtersLabel;
    }

    public String getApplyButtonLabel() {
        return applyButtonLabel;
    }

    public String getResetAllLabel() {
        return resetAllLabel;
    }

    /**
     * Like every getter here, this applies no trimming or defaulting, so callers must handle null
     * themselves.
     */
    public String getClearAllLabel() {
        return clearAllLabel;
    }
}
