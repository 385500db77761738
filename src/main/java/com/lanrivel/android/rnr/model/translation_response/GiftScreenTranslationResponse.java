/*
 * Receives the translated strings for the gift points screen: connection notices, button captions,
 * an info line on giftable points, validation messages and success text. Gson assigns each field
 * from the JSON key in its @SerializedName annotation. The getters return the stored value, which
 * is null when the response lacks that key.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class GiftScreenTranslationResponse extends ServiceBaseResponse {

    @SerializedName("INFO.PROBLEM_CONNECTING") private String problemConnectingInfo;
    @SerializedName("LABELS.NO_INTERNET_CONNECTION") private String noNetConnectionText;
    @SerializedName("LABELS.OK") private String okayText;
    @SerializedName("ERROR.TRY_LATER") private String tryLaterInfo;
    @SerializedName("LABELS.CANCEL") private String cancelButtonText;
    @SerializedName("LABELS.SUBMIT") private String submitButtonText;

    @SerializedName("VALIDATION.GIFT_AMOUNT") private String giftAmountValidation;
    @SerializedName("INFO.GIFTABLE_POINTS") private String giftablePointsInfo;
    @SerializedName("VALIDATION.GIFT_MULTIPLE_USERS") private String giftMultipleUsersValidation;
    /**
     * VALIDATION.CITATION_REQUIRED is stored in validationTemplateText. The key, not the field
     * name, decides which server string lands here.
     */
    @SerializedName("VALIDATION.CITATION_REQUIRED") private String validationTemplateText;
    @SerializedName("VALIDATIONS.INVALID_POINTS") private String invalidPointsValidationLabel;
    @SerializedName("PLACEHOLDERS.MESSAGE") private String messageHintText;
    @SerializedName("VALIDATION.PROVIDE_MESSAGE") private String messageValidationText;
    @SerializedName("VALIDATION.RECIPIENT_NAME") private String recipientValidationText;
    @SerializedName("SUCCESS.SUCCESSFULLY_GIFTED") private String successGiftText;
    /**
     * LABELS.CANT_GIFT_POINTS is exposed through getNoGiftPointsLabel, which returns it unchanged.
     */
    @SerializedName("LABELS.CANT_GIFT_POINTS") private String noGiftPointsLabel;

    public String getGiftMultipleUsersValidation() {
        return giftMultipleUsersValidation;
    }

    public String getMessageHintText() {
        return messageHintText;
    }

    public String getGiftablePointsInfo() {
        return giftablePointsInfo;
    }

    public String getInvalidPointsValidationLabel() {
        return invalidPointsValidationLabel;
    }

    public String getNoGiftPointsLabel() {
        return noGiftPointsLabel;
    }

    public String getGiftAmountValidation() {
        return giftAmountValidation;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getRecipientValidationText() {
        return recipientValidationText;
    }

    public String getSuccessGiftText() {
        return successGiftText;
    }
}
