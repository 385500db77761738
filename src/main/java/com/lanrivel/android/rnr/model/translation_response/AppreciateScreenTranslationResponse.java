/*
 * Receives the translated strings for the appreciation screen: connection and error notices,
 * captions, input hints, validation messages and a success message. Gson fills each field from its
 * @SerializedName key in the JSON response. Every getter returns its field unchanged, so a missing
 * key reaches the caller as null, and any fallback text has to be chosen by that caller.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AppreciateScreenTranslationResponse extends ServiceBaseResponse {

    /**
     * These connection and error keys are also used by other responses.
     * ChangePasswordTranslationResponse and GiftScreenTranslationResponse map the same
     * ERROR.TRY_LATER and LABELS.CANCEL keys, each into a field of its own.
     */
    @SerializedName("INFO.PROBLEM_CONNECTING") private String problemConnectingText;
    @SerializedName("LABELS.NO_INTERNET_CONNECTION") private String noNetConnectionText;
    @SerializedName("ERROR.TRY_LATER") private String tryLaterText;
    @SerializedName("LABELS.CANCEL") private String cancelButtonText;
    @SerializedName("LABELS.RECOGNITION_LEVEL") private String recognitionLevelLabel;

    /**
     * LABELS.WHOM_YOU_WANT_TO_APPRECIATE fills a field named as description text, and the two
     * PLACEHOLDERS keys after it supply input hint text.
     */
    @SerializedName("LABELS.WHOM_YOU_WANT_TO_APPRECIATE") private String appreciateDescriptionText;
    @SerializedName("PLACEHOLDERS.TEAM_NAME") private String teamNameHintText;
    @SerializedName("PLACEHOLDERS.THANK_SOMEONE_TODAY") private String messageHintText;

    @SerializedName("LABELS.UPLOAD_PHOTO") private String uploadPhotoText;
    /**
     * VALIDATION keys hold the message text for a failed form check; this class runs no check
     * itself.
     */
    @SerializedName("VALIDATION.SELECT_COWORKERS") private String recipientsValidationText;

    @SerializedName("VALIDATION.SELECT_ATTRIBUTE") private String attributeValidationText;
    @SerializedName("VALIDATION.GIVE_TEAM_NAME") private String teamNameValidationText;
    @SerializedName("VALIDATION.PROVIDE_MESSAGE") private String messageValidationText;
    @SerializedName("VALIDATION.VALID_ECARD_OR_IMAGE") private String photoOrEcardValidationText;
    @SerializedName("LABELS.SUBMIT") private String submitButtonText;
    @SerializedName("SUCCESS.THANKED_SUCCESSFULLY") private String appreciatedSuccessText;

    /**
     * LABELS.GIF is stored as addGifLabel. When matching fields to server strings, go by the key
     * and not by the field name.
     */
    @SerializedName("LABELS.VALUE") private String valueLabel;
    @SerializedName("LABELS.FEELING") private String feelingLabel;
    @SerializedName("LABELS.SELECT_VALUE") private String selectValueLabel;
    @SerializedName("LABELS.GIF") private String addGifLabel;
    @SerializedName("LABELS.CAMERA") private String cameraLabel;
    @SerializedName("LABELS.SELECT_RECOGNITION_LEVEL") private String selectRecognitionLevelLabel;
    @SerializedName("LABELS.VIEW_DENOMINATIONS") private String  viewDenominationLabel;
    @SerializedName("LABELS.AWARD_LEVELS") private String  awardLevelLabel;

    public String getViewDenominationLabel() {
        return viewDenominationLabel;
    }

    public String getAwardLevelLabel() {
        return awardLevelLabel;
    }
    public String getRecognitionLevelLabel() {
        return recognitionLevelLabel;
    }

    public String getAddGifLabel() {
        return addGifLabel;
    }

    public String getPhotoOrEcardValidationText() {
        return photoOrEcardValidationText;
    }

    public String getFeelingLabel() {
        return feelingLabel;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public String getSelectValueLabel() {
        return selectValueLabel;
    }

    public String getTeamNameValidationText() {
        return teamNameValidationText;
    }

    public String getAttributeValidationText() {
        return attributeValidationText;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getRecipientsValidationText() {
        return recipientsValidationText;
    }

    public String getMessageHintText() {
        return messageHintText;
    }

    public String getTeamNameHintText() {
        return teamNameHintText;
    }

    public String getUploadPhotoText() {
        return uploadPhotoText;
    }

    public String getAppreciatedSuccessText() {
        return appreciatedSuccessText;
    }

    public String getSelectRecognitionLevelLabel() {
        return selectRecognitionLevelLabel;
    }
}
