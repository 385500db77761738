/*
 * Label and button texts for a reward nomination screen, read from a JSON response that keys each
 * text by a numeric string. Gson maps each key to a String field through @SerializedName. The
 * getters return each text as received, and the class also carries whatever ServiceBaseResponse
 * declares.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class RewardScreenFields extends ServiceBaseResponse
{
    /**
     * A key absent from the response, or one whose number differs from the annotation, leaves the
     * field null without any error. For example, a response without "1938" makes
     * getSelectRewardLabel return null.
     */
    @SerializedName("1938")
    private String selectRewardLabel;

    @SerializedName("1941")
    private String selectDenominationLabel;

    @SerializedName("1950")
    private String selectNomineeLabel;

    @SerializedName("1954")
    private String bulkUploadTypeText;

    @SerializedName("1955")
    private String teamNameLabel;

    @SerializedName("1959")
    private String ccMailLabel;

    @SerializedName("1960")
    private String submitRewardButtonText;

    @SerializedName("1963")
    private String nominateLabel;

    @SerializedName("1967")
    private String selectRewardGroupLabel;

    @SerializedName("1969")
    private String nominationFormLabel;

    @SerializedName("1979")
    private String attributeLabel;

    /**
     * Getters apply no default, so callers must handle a null label.
     */
    public String getNominationFormLabel()
    {
        return nominationFormLabel;
    }

    public String getNominateLabel()
    {
        return nominateLabel;
    }

    public String getSubmitRewardButtonText()
    {
        return submitRewardButtonText;
    }

    public String getSelectDenominationLabel()
    {
        return selectDenominationLabel;
    }

    public String getAttributeLabel()
    {
        return attributeLabel;
    }

    public String getTeamNameLabel()
    {
        return teamNameLabel;
    }

    public String getSelectRewardLabel()
    {
        return selectRewardLabel;
    }

    public String getSelectNomineeLabel()
    {
        return selectNomineeLabel;
    }

    public String getCcMailLabel()
    {
        return ccMailLabel;
    }

    public String getSelectRewardGroupLabel()
    {
        return selectRewardGroupLabel;
    }
}
