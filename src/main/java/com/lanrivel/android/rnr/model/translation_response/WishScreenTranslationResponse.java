/*
 * Holds the translated labels for the wish screen, filled by Gson from a response whose keys are
 * dotted strings such as LABELS.CANCEL; it extends ServiceBaseResponse, so the shared response
 * fields sit alongside these labels.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class WishScreenTranslationResponse extends ServiceBaseResponse {


    /**
     * Gson matches each dotted name as one literal top-level JSON key, not as a path into nested
     * objects, so the response must be flat; a key that is absent leaves its field null.
     */
    @SerializedName("LABELS.NO_INTERNET_CONNECTION")
    private String netConnText;

    @SerializedName("ERROR.TRY_LATER")
    private String tryLaterText;

    @SerializedName("INFO.PROBLEM_CONNECTING")
    private String problemConnectingText;

    @SerializedName("LABELS.USER")
    private String userText;

    @SerializedName("VALIDATION.PROVIDE_MESSAGE")
    private String messageValidationText;


    /**
     * Shares its key with the success field of the wish wall response.
     */
    @SerializedName("SUCCESS.SUCCESSFULLY_WISHED")
    private String successWishedText;

    @SerializedName("LABELS.CANCEL")
    private String cancelButtonText;


    @SerializedName("LABELS.DONE")
    private String doneButtonText;

    @SerializedName("LABELS.SELECT_OCCASION")
    private String occasionLabel;

    @SerializedName("VALIDATION.VALID_CATEGORY")
    private String validCategory;


    @SerializedName("LABELS.SELECT_ECARD")
    private String ecardLabel;


    @SerializedName("VALIDATION.CITATION_REQUIRED")
    private String citationRequired;


    @SerializedName("LABELS.SELECT_VAR_KEY")
    private String selectVarText;

    @SerializedName("LABELS.TO")
    private String toLabel;


    @SerializedName("VALIDATION.RECIPIENT_NAME")
    private String recipientName;

    @SerializedName("LABELS.WISH")
    private String wishTitle;


    @SerializedName("PLACEHOLDERS.MESSAGE")
    private String wishMessage;

    /**
     * Each getter returns the deserialized text as is, so callers get null whenever the server
     * omitted that key.
     */
    public String getSuccessWishedText() {
        return successWishedText;
    }

    public String getSelectVarText() {
        return selectVarText;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getWishMessage() {
        return wishMessage;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getValidCategory() {
        return validCategory;
    }
}
