/*
 * Translated texts for survey screens, read from a JSON object whose keys are dotted strings
 * grouped under LABELS, INFO and VALIDATION. Gson maps each key to one String field through
 * @SerializedName. The getters return each text as received, or null when its key is missing.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class SurveyScreenTranslationResponse extends ServiceBaseResponse
{
    /**
     * The dots are part of the key itself. Gson matches "LABELS.COMPLETED_SURVEYS" as one literal
     * top-level key, not as COMPLETED_SURVEYS nested inside a LABELS object, so a response shaped
     * {"LABELS": {"COMPLETED_SURVEYS": ...}} leaves this field null.
     */
    @SerializedName("LABELS.COMPLETED_SURVEYS")
    private String completedSurveyLabel;

    @SerializedName("LABELS.ONGOING_SURVEYS")
    private String ongoingSurveyLabel;

    @SerializedName("LABELS.INCOMPLETE")
    private String incompleteSurveyLabel;

    @SerializedName("LABELS.CLOSED")
    private String closedSurveyLabel;

    @SerializedName("LABELS.NEW")
    private String newSurveyLabel;

    @SerializedName("LABELS.REMARKS")
    private String remarksLabel;

    @SerializedName("LABELS.COMPLETED")
    private String completedLabel;

    @SerializedName("LABELS.SUBMIT")
    private String submitLabel;

    @SerializedName("LABELS.SAVE")
    private String saveLabel;

    /**
     * Keys under INFO and VALIDATION follow the same literal matching as the LABELS keys.
     */
    @SerializedName("INFO.NO_DATA_FOUND")
    private String noDataFound;

    @SerializedName("LABELS.PREVIOUS")
    private String previousLabel;

    @SerializedName("LABELS.NEXT")
    private String nextLabel;

    @SerializedName("INFO.SUCCESSFULLY_SUBMITTED_RESPONSE")
    private String successfullySubmitResponse;

    /**
     * Despite its name, this field holds the translated validation text found under the key, not
     * the key itself.
     */
    @SerializedName("VALIDATION.MARK_ALL_MANDATORY_QUESTION")
    private String markAllMandatoryQuestionKey;

    @SerializedName("LABELS.SURVEY_NO_QUESTIONS")
    private String questionNotFound;

    @SerializedName("LABELS.SURVEY")
    private String surveyTitle;

    public String getQuestionNotFound() {
        return questionNotFound;
    }

    public String getMarkAllMandatoryQuestionKey() {
        return markAllMandatoryQuestionKey;
    }

    public String getNextLabel() {
        return nextLabel;
    }

    public String getPreviousLabel() {
        return previousLabel;
    }

    public String getNoDataFound() {
        return noDataFound;
    }

    public String getCompletedLabel() {
        return completedLabel;
    }

    public String getRemarksLabel() {
        return remarksLabel;
    }

    public String getCompletedSurveyLabel()
    {
        return completedSurveyLabel;
    }

    public String getOngoingSurveyLabel()
    {
        return ongoingSurveyLabel;
    }

    public String getIncompleteSurveyLabel()
    {
        return incompleteSurveyLabel;
    }

    public String getClosedSurveyLabel()
    {
        return closedSurveyLabel;
    }

    public String getNewSurveyLabel()
    {
        return newSurveyLabel;
    }

    public String getSubmitLabel()
    {
        return submitLabel;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }
}
