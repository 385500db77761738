/*
 * Supplies labels for advanced search filter fields, preferring translations saved in preferences
 * and falling back to the app's string resources. The widget-screen translations are read only
 * once, when the presenter is built. Translations stored later therefore reach only presenters
 * created after that. Every getter applies the same rule to its own field.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class AdvancedSearchFilterLabelPresenter {

    private Context context;

    /**
     * Null when nothing was stored; each getter then falls back to its resource string.
     */
    private WidgetScreenTranslationResponse advancedSearchFilterTranslationResponse;


    public AdvancedSearchFilterLabelPresenter(Context context) {
        this.context = context;
        advancedSearchFilterTranslationResponse = PrefUtils.getWidgetScreenTranslations(context);
    }

    /**
     * A translation is used only when it is present and non-empty. A null or "" value both fall
     * back, e.g. an empty group label yields the R.string.group_label text.
     */
    public String getGroupLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getGroupLabel())) {
            return advancedSearchFilterTranslationResponse.getGroupLabel();
        } else {
            return context.getString(R.string.group_label);
        }
    }

    public String getFunctionLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getFunctionLabel())) {
            return advancedSearchFilterTranslationResponse.getFunctionLabel();
        } else {
            return context.getString(R.string.function);
        }
    }

    public String getDivisionLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getDivisionLabel())) {
            return advancedSearchFilterTranslationResponse.getDivisionLabel();
        } else {
            return context.getString(R.string.division);
        }
    }

    public String getDepartmentLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getDepartmentLabel())) {
            return advancedSearchFilterTranslationResponse.getDepartmentLabel();
        } else {
            return context.getString(R.string.department);
        }
    }

    public String getDesignationLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getDesignationLabel())) {
            return advancedSearchFilterTranslationResponse.getDesignationLabel();
        } else {
            return context.getString(R.string.designation);
        }
    }

    public String getLocationLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getLocationLabel())) {
            return advancedSearchFilterTranslationResponse.getLocationLabel();
        } else {
            return context.getString(R.string.location);
        }
    }

    /**
     * Same rule: a missing country translation returns the R.string.country_label text.
     */
    public String getCountryLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getCountryLabel())) {
            return advancedSearchFilterTranslationResponse.getCountryLabel();
        } else {
            return context.getString(R.string.country_label);
        }
    }

    public String getLegalEntityLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getLegalEntityLabel())) {
            return advancedSearchFilterTranslationResponse.getLegalEntityLabel();
        } else {
            return context.getString(R.string.legal_entity);
        }
    }

    /**
     * Same rule as the other getters: an empty or missing band translation returns the
     * R.string.employee_band text.
     */
    public String getEmployeeBandLabel() {
        if (advancedSearchFilterTranslationResponse != null && !TextUtils.isEmpty(advancedSearchFilterTranslationResponse.getEmployeeBandLabel())) {
            return advancedSearchFilterTranslationResponse.getEmployeeBandLabel();
        } else {
            return context.getString(R.string.employee_band);
        }
    }

}
