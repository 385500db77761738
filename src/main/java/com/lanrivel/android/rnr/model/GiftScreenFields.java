/*
 * Response model for gift screen texts. Gson maps the strings from numeric JSON keys 1995 to 2002;
 * key 2001 is skipped. Only the title, recipient and amount labels have getters.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class GiftScreenFields extends ServiceBaseResponse {

    @SerializedName("1995")
    private String titleText;

    @SerializedName("1996")
    private String descriptionText;

    @SerializedName("1997")
    private String subDescriptionText;

    @SerializedName("1998")
    private String sendButtonLabel;

    @SerializedName("1999")
    private String recipientLabel;

    @SerializedName("2000")
    private String messageLabel;

    @SerializedName("2002")
    private String amountLabel;

    public String getTitleText() {
        return titleText;
    }

    public String getRecipientLabel() {
        return recipientLabel;
    }

    public String getAmountLabel() {
        return amountLabel;
    }
}
