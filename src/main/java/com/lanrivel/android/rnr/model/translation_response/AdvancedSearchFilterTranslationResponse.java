/*
 * Receives the translated captions for the advanced search filter fields. Gson fills each field
 * from the response JSON key named in its @SerializedName annotation. Each getter hands that
 * string back unchanged, or null when the key was missing from the response.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AdvancedSearchFilterTranslationResponse extends ServiceBaseResponse {

    /**
     * Each key, such as LABELS.GROUP, is one flat JSON property name with the dot as part of the
     * text. Gson does not read it as a nested LABELS object, so the response must carry the keys
     * in exactly this form.
     */
    @SerializedName("LABELS.GROUP") private String groupLabel;
    @SerializedName("LABELS.FUNCTION") private String functionLabel;
    @SerializedName("LABELS.DIVISION") private String divisionLabel;
    @SerializedName("LABELS.DESIGNATION") private String designationLabel;
    @SerializedName("LABELS.LOCATION") private String locationLabel;
    @SerializedName("LABELS.COUNTRY") private String countryLabel;
    @SerializedName("LABELS.EMPLOYEE_BAND") private String employeeBandLabel;
    @SerializedName("LABELS.DEPARTMENT") private String departmentLabel;
    @SerializedName("LABELS.LEGAL_ENTITY") private String legalEntityLabel;

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getFunctionLabel() {
        return functionLabel;
    }

    public String getDivisionLabel() {
        return divisionLabel;
    }

    public String getDesignationLabel() {
        return designationLabel;
    }

    public String getLocationLabel() {
        return locationLabel;
    }

    public String getCountryLabel() {
        return countryLabel;
    }

    public String getLegalEntityLabel() {
        return legalEntityLabel;
    }

    public String getEmployeeBandLabel() {
        return employeeBandLabel;
    }

    public String getDepartmentLabel() {
        return departmentLabel;
    }
}
