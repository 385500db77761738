/*
 * Holds the spot screen's placeholder, validation, success and limit texts. Gson fills each field
 * from its dotted @SerializedName key, and each getter returns the field unchanged, or null when
 * the key is missing.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class SpotScreenTranslationResponse extends ServiceBaseResponse {

    @SerializedName("PLACEHOLDERS.WRITE_MESSAGE")
    private String messageHintText;

    @SerializedName("VALIDATION.CITATION_REQUIRED")
    private String messageValidationText;

    @SerializedName("VALIDATION.SPECIFY_USER")
    private String userValidationText;

    @SerializedName("VALIDATION.PRAISE_ATTRIBUTE")
    private String attributeValidationText;

    @SerializedName("SUCCESS.SPOTTED_SUCCESSFULLY")
    private String successSpotText;

    /**
     * Read from LABELS.CANT_SPOT_NOW, a LABELS key, unlike the VALIDATION and SUCCESS messages
     * above it. Only the text is stored; no count of spots is kept here.
     */
    @SerializedName("LABELS.CANT_SPOT_NOW")
    private String noSpotLeftText;

    public String getMessageHintText() {
        return messageHintText;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getUserValidationText() {
        return userValidationText;
    }

    public String getAttributeValidationText() {
        return attributeValidationText;
    }

    public String getSuccessSpotText() {
        return successSpotText;
    }

    public String getNoSpotLeftText() {
        return noSpotLeftText;
    }
}
