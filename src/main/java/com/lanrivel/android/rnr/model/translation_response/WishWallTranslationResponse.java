/*
 * Carries the three translated strings the wish wall needs (the empty-message validation text, the
 * input hint and the success text), deserialized by Gson from flat dotted keys.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class WishWallTranslationResponse extends ServiceBaseResponse {

    @SerializedName("VALIDATION.PROVIDE_MESSAGE")
    private String messageValidationText;

    @SerializedName("PLACEHOLDERS.SEND_WISH")
    private String wishMessageHintText;

    /**
     * Null if the response lacks this key.
     */
    @SerializedName("SUCCESS.SUCCESSFULLY_WISHED")
    private String successWishMessage;

    public String getSuccessWishMessage() {
        return successWishMessage;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getWishMessageHintText() {
        return wishMessageHintText;
    }
}
