/*
 * Labels for a wish screen, deserialized by Gson from a response whose keys are numeric strings,
 * each mapped to a field by @SerializedName.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class WishScreenFields extends ServiceBaseResponse {

    /**
     * Each key binds only to its own field, so the order of the annotations does not matter, and a
     * key missing from the response leaves its field null.
     */
    @SerializedName("2018")
    private String buttonLabel;

    @SerializedName("2019")
    private String selectEcardLabel;

    @SerializedName("2017")
    private String wishMessageText;

    @SerializedName("2016")
    private String wishMessageTextAlt;

    @SerializedName("2015")
    private String wishLabel;

    @SerializedName("2014")
    private String giftAmountLabel;

    @SerializedName("2013")
    private String messageLabel;

    @SerializedName("2012")
    private String occasionLabel;

    @SerializedName("2011")
    private String toLabel;


    /**
     * Each getter returns null for any key absent from the response, so callers must handle a
     * missing label.
     */
    public String getSelectEcardLabel() {
        return selectEcardLabel;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }


    public String getWishLabel() {
        return wishLabel;
    }

    public String getOccasionLabel() {
        return occasionLabel;
    }

    public String getToLabel() {
        return toLabel;
    }

}
