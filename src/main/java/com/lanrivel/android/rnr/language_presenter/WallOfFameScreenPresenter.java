/*
 * Supplies the text for the wall of fame screen and its filter panel, preferring labels saved in
 * preferences over the app's bundled strings. The constructor reads one saved translation object
 * through PrefUtils and keeps it. Every getter then checks that object field by field: a label is
 * taken from it only when the object exists and that label is non-empty, otherwise the matching
 * string resource is loaded through the stored Context. Once the presenter is built, the getters
 * can be called in any order.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.WallOfFameScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class WallOfFameScreenPresenter {
    /**
     * Read once in the constructor and never reloaded, so translations saved afterwards are not
     * seen until a new presenter is created. It may be null when nothing was saved, which every
     * getter checks before use.
     */
    private WallOfFameScreenTranslationResponse translationResponse;
    /**
     * Used only to resolve the fallback string resources, so it must stay usable for as long as
     * getters are called.
     */
    private Context context;

    /**
     * Performs the single preferences read, so build the presenter only after any translations
     * that should take effect have been stored.
     */
    public WallOfFameScreenPresenter(Context context){
        this.context = context;
        this.translationResponse = PrefUtils.getWallOfFameScreenTranslation(context);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A saved object whose filters label is
     * null or "" therefore yields the bundled filters string, while a label such as "Filtres" is
     * returned as is. Each getter below repeats the same two-step check.
     */
    public String getFiltersLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getFiltersLabel()))
            return  translationResponse.getFiltersLabel();
        else
            return context.getString(R.string.filters);
    }

    /**
     * The translation getter is called twice, once to test and once to return, so both calls must
     * give the same value for the non-empty check to cover the returned string.
     */
    public String getApplyButtonLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getApplyButtonLabel()))
            return  translationResponse.getApplyButtonLabel();
        else
            return context.getString(R.string.apply);
    }

    public String getResetAllLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getResetAllLabel()))
            return  translationResponse.getResetAllLabel();
        else
            return context.getString(R.string.reset_all);
    }

    public String getClearAllLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getClearAllLabel()))
            return  translationResponse.getClearAllLabel();
        else
            return context.getString(R.string.clear_all);
    }

    public String getNoUserFoundLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getNoUserFoundLabel()))
            return  translationResponse.getNoUserFoundLabel();
        else
            return context.getString(R.string.no_user_found);
    }

    public String getSearchLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getSearchLabel()))
            return  translationResponse.getSearchLabel();
        else
            return context.getString(R.string.search);
    }

    public String getStartDateLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getStartDateLabel()))
            return  translationResponse.getStartDateLabel();
        else
            return context.getString(R.string.start_date_label);
    }

    public String getEndDateLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getEndDateLabel()))
            return  translationResponse.getEndDateLabel();
        else
            return context.getString(R.string.end_date_label);
    }

    public String getTimePeriodFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getTimePeriodFilterLabel()))
            return  translationResponse.getTimePeriodFilterLabel();
        else
            return context.getString(R.string.time_period_label);
    }

    public String getRewardFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getRewardFilterLabel()))
            return  translationResponse.getRewardFilterLabel();
        else
            return context.getString(R.string.reward_label);
    }

    public String getUnitFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getUnitFilterLabel()))
            return  translationResponse.getUnitFilterLabel();
        else
            return context.getString(R.string.unit_label);
    }

    /**
     * The fallback here is the general location resource, not a filter-specific one, so changing
     * that resource also changes this label.
     */
    public String getLocationFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getLocationFilterLabel()))
            return  translationResponse.getLocationFilterLabel();
        else
            return context.getString(R.string.location);
    }

    public String getCountryFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getCountryFilterLabel()))
            return  translationResponse.getCountryFilterLabel();
        else
            return context.getString(R.string.country_label);
    }

    public String getGenderFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getGenderFilterLabel()))
            return  translationResponse.getGenderFilterLabel();
        else
            return context.getString(R.string.gender);
    }

    public String getUnitHeadFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getUnitHeadFilterLabel()))
            return  translationResponse.getUnitHeadFilterLabel();
        else
            return context.getString(R.string.unit_head_label);
    }

    public String getReportingManagerFilterLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getReportingManagerFilterLabel()))
            return  translationResponse.getReportingManagerFilterLabel();
        else
            return context.getString(R.string.reporting_manager);
    }

    public String getSearchUnitHeadLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getSearchUnitHeadLabel()))
            return  translationResponse.getSearchUnitHeadLabel();
        else
            return context.getString(R.string.search_unit_head_label);
    }

    public String getSearchManagerLabel(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getSearchManagerLabel()))
            return  translationResponse.getSearchManagerLabel();
        else
            return context.getString(R.string.search_manager_label);
    }

    /**
     * This is message text rather than a label but is resolved the same way, so a blank saved
     * value still yields the bundled user already present text.
     */
    public String getUserAlreadyPresentText(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getUserAlreadyPresentText()))
            return  translationResponse.getUserAlreadyPresentText();
        else
            return context.getString(R.string.user_already_present_text);
    }

    /**
     * Validation messages for the date filter take the same path, so a missing or blank
     * translation gives the bundled text instead of an empty error.
     */
    public String getNoStartDateErrorText(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getNoStartDateErrorText()))
            return  translationResponse.getNoStartDateErrorText();
        else
            return context.getString(R.string.no_start_date_error_text);
    }

    /**
     * When the translation object is null, this falls back to the bundled date range validation
     * string, just as the label getters do.
     */
    public String getDateRangeValidationText(){
        if(translationResponse != null && !TextUtils.isEmpty(translationResponse.getDateRangeValidationText()))
            return  translationResponse.getDateRangeValidationText();
        else
            return context.getString(R.string.date_range_validation_text);
    }

}
