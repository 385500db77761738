/*
 * Receives the translated strings for the change password screen: the title, button captions,
 * input hints for the email and password fields, validation and result messages, and a session
 * logout notice. Gson sets each field from the JSON key named in its @SerializedName, and the
 * getters only read those fields back.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class ChangePasswordTranslationResponse extends ServiceBaseResponse {

    @SerializedName("INFO.SESSION_LOGOUT_MESSAGE") private String logoutMessage;
    @SerializedName("LABELS.SAVE") private String labelSaveButton;
    @SerializedName("LABELS.CANCEL") private String cancelLabel;
    @SerializedName("LABELS.CHANGE_PASSWORD") private String screenTitleChangePassword;

    @SerializedName("PLACEHOLDERS.EMAIL") private String placeholderEmail;
    @SerializedName("PLACEHOLDERS.EXISTING_PASSWORD") private String placeholderExistingPassword;
    @SerializedName("PLACEHOLDERS.NEW_PASSWORD") private String placeholderNewPass;
    @SerializedName("PLACEHOLDERS.RETYPE_PASSWORD") private String placeHolderRetypePassword;

    @SerializedName("VALIDATION.INVALID_PASSWORD") private String validationInvalidPassword;
    /**
     * PASSWORD_NOT_MATCH supplies the message text for a password mismatch. This class only stores
     * that text and compares nothing.
     */
    @SerializedName("VALIDATION.PASSWORD_NOT_MATCH") private String validationPasswordNotMatched;
    @SerializedName("ERROR.TRY_LATER") private String errorTryLater;
    /**
     * The field name says matched, but the key is SUCCESS.PASSWORD_CHANGED, so the field holds the
     * message for a completed password change.
     */
    @SerializedName("SUCCESS.PASSWORD_CHANGED") private String successPasswordMatched;

    public String getLogoutMessage() {
        return logoutMessage;
    }

    public String getLabelSaveButton() {
        return labelSaveButton;
    }

    public String getScreenTitleChangePassword() {
        return screenTitleChangePassword;
    }

    public String getPlaceholderEmail() {
        return placeholderEmail;
    }

    public String getPlaceholderExistingPassword() {
        return placeholderExistingPassword;
    }

    public String getPlaceholderNewPass() {
        return placeholderNewPass;
    }

    public String getValidationInvalidPassword() {
        return validationInvalidPassword;
    }

    public String getPlaceHolderRetypePassword() {
        return placeHolderRetypePassword;
    }

    public String getValidationPasswordNotMatched() {
        return validationPasswordNotMatched;
    }
}
