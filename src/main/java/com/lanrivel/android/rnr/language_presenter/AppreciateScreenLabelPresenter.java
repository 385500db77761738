/*
 * Supplies the display strings for the appreciation screen. The constructor loads two stored
 * responses once through PrefUtils. AppreciateScreenFields provides the field labels (getters
 * ending in SFLabel) and the translation response provides hints, validation messages, the success
 * text and award or recognition labels. Each getter returns the server string when its object is
 * present and the string is not null or empty. Otherwise it returns a bundled resource, or an
 * English literal for the add-gif and select-recognition-level labels. A later change to stored
 * preferences is visible only to a new presenter instance.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.translation_response.AppreciateScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class AppreciateScreenLabelPresenter {
    /**
     * Used only to resolve fallback resources, at the moment a getter runs.
     */
    private Context context;
    /**
     * Source for the hint, validation, success and level texts. It may be null, and each reader
     * checks that before reading a field.
     */
    private AppreciateScreenTranslationResponse appreciateScreenTranslationResponse;
    /**
     * Source for the seven field labels. A null value makes each of those getters return its
     * resource.
     */
    private AppreciateScreenFields appreciateScreenFields;

    public AppreciateScreenLabelPresenter(Context context) {
        this.context = context;
        appreciateScreenTranslationResponse = PrefUtils.getAppreciateScreenTranslation(context);
        // Both reads happen only here, so the getters return a fixed snapshot for the life of the
        // instance.
        appreciateScreenFields = PrefUtils.getTranslationApiAppreciateScreenField(context);
    }

    public String getMessageHintText() {
        String messageHintText;
        // TextUtils.isEmpty covers both a null and an empty server string, so either one selects
        // the resource.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getMessageHintText()))
            messageHintText = appreciateScreenTranslationResponse.getMessageHintText();
        else
            messageHintText = context.getString(R.string.appreciate_message_hint);
        return messageHintText;
    }

    public String getFeelingLabel() {
        String feelingLabel;
        // Only the fallback gets a trailing space. For a resource value "Feeling" the result is
        // "Feeling ", while a server value is returned exactly as stored, so callers see different
        // spacing depending on the source.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getFeelingLabel()))
            feelingLabel = appreciateScreenTranslationResponse.getFeelingLabel();
        else
            feelingLabel = context.getString(R.string.feeling) + " ";
        return feelingLabel;
    }

    public String getValueLabel() {
        String valueLabel;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getValueLabel()))
            valueLabel = appreciateScreenTranslationResponse.getValueLabel();
        else
            valueLabel = context.getString(R.string.value);
        return valueLabel;
    }


    public String getSayThanksSFLabel() {
        String sayThanksLabel;
        // From here the getters read the field-label object, not the translation response.
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getSayThanksLabel()))
            sayThanksLabel = appreciateScreenFields.getSayThanksLabel();
        else
            sayThanksLabel = context.getString(R.string.say_thanks);
        return sayThanksLabel;
    }

    public String getThanksSFLabel() {
        String thanksLabel;
        // The fallback resource here is appreciate_title, so the thanks label and the screen title
        // text share one resource when the server sends nothing.
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getThanksLabel()))
            thanksLabel = appreciateScreenFields.getThanksLabel();
        else
            thanksLabel = context.getString(R.string.appreciate_title);
        return thanksLabel;
    }


    public String getRecipientSFLabel() {
        String recipientLabel;
        // When no recipient label is stored, the short to resource is used.
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getRecipientLabel()))
            recipientLabel = appreciateScreenFields.getRecipientLabel();
        else
            recipientLabel = context.getString(R.string.to);
        return recipientLabel;
    }

    public String getTeamNameSFLabel() {
        String teamNameLabel;
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getTeamNameLabel()))
            teamNameLabel = appreciateScreenFields.getTeamNameLabel();
        else
            teamNameLabel = context.getString(R.string.team_name);
        return teamNameLabel;
    }

    public String getCcSFLabel() {
        String cCLabel;
        // Uses the same cc_mail_label resource as the CC label of the announcement presenter, so
        // both screens fall back to identical text.
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getCcLabel()))
            cCLabel = appreciateScreenFields.getCcLabel();
        else
            cCLabel = context.getString(R.string.cc_mail_label);
        return cCLabel;
    }

    public String getECardSFLabel() {
        String eCardLabel;
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getECardLabel()))
            eCardLabel = appreciateScreenFields.getECardLabel();
        else
            eCardLabel = context.getString(R.string.select_ecard);
        return eCardLabel;
    }

    public String getAddFeelingsSFLabel() {
        String addFeelingsLabel;
        // This is the last getter backed by the field-label object; the getters below read the
        // translation response again.
        if (appreciateScreenFields != null && !TextUtils.isEmpty(appreciateScreenFields.getAddFeelingsLabel()))
            addFeelingsLabel = appreciateScreenFields.getAddFeelingsLabel();
        else
            addFeelingsLabel = context.getString(R.string.add_feelings);
        return addFeelingsLabel;
    }

    public String getAppreciatedSuccessText() {
        String appreciatedSuccessText;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getAppreciatedSuccessText()))
            appreciatedSuccessText = appreciateScreenTranslationResponse.getAppreciatedSuccessText();
        else
            appreciatedSuccessText = context.getString(R.string.successfully_appreciated);
        return appreciatedSuccessText;
    }


    public String getUploadPhotoText() {
        String uploadPhotoText;
        // Falls back to the same upload_photo resource that the announcement screen uses for its
        // upload label.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getUploadPhotoText()))
            uploadPhotoText = appreciateScreenTranslationResponse.getUploadPhotoText();
        else
            uploadPhotoText = context.getString(R.string.upload_photo);
        return uploadPhotoText;
    }

    public String getSelectValueLabel() {
        String selectValueLabel;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getSelectValueLabel()))
            selectValueLabel = appreciateScreenTranslationResponse.getSelectValueLabel();
        else
            selectValueLabel = context.getString(R.string.select_value);
        return selectValueLabel;
    }

    public String getAttributeValidationText() {
        String attributeValidationText;
        // This validation text pairs with getSelectValueLabel. Each has its own server string and
        // its own resource, so one can come from the server while the other comes from resources.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getAttributeValidationText()))
            attributeValidationText = appreciateScreenTranslationResponse.getAttributeValidationText();
        else
            attributeValidationText = context.getString(R.string.please_select_value);
        return attributeValidationText;
    }

    public String getTeamNameHintText() {
        String teamNameHintText;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getTeamNameHintText()))
            teamNameHintText = appreciateScreenTranslationResponse.getTeamNameHintText();
        else
            teamNameHintText = context.getString(R.string.enter_team_name);
        return teamNameHintText;
    }

    public String getTeamNameValidationText() {
        String teamNameValidationText;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getTeamNameValidationText()))
            teamNameValidationText = appreciateScreenTranslationResponse.getTeamNameValidationText();
        else
            teamNameValidationText = context.getString(R.string.please_enter_team_name);
        return teamNameValidationText;
    }

    public String getMessageValidationText() {
        String messageValidationText;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getMessageValidationText()))
            messageValidationText = appreciateScreenTranslationResponse.getMessageValidationText();
        else
            messageValidationText = context.getString(R.string.message_required);
        return messageValidationText;
    }

    public String getRecipientsValidationText() {
        String recipientsValidationText;
        // The resource name starts with a capital P, unlike the other resources, and must be
        // referenced exactly as written.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getRecipientsValidationText()))
            recipientsValidationText = appreciateScreenTranslationResponse.getRecipientsValidationText();
        else
            recipientsValidationText = context.getString(R.string.Please_select_user);
        return recipientsValidationText;
    }

    public String getPhotoOrEcardValidationText() {
        String photoOrEcardValidationText;
        // Returns a single message that covers the case where neither a photo nor an e-card is
        // chosen.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getPhotoOrEcardValidationText()))
            photoOrEcardValidationText = appreciateScreenTranslationResponse.getPhotoOrEcardValidationText();
        else
            photoOrEcardValidationText = context.getString(R.string.photo_or_ecard_validation_text);
        return photoOrEcardValidationText;
    }

    public String getAddGifLabel() {
        String addGifLabel;
        // The fallback is a fixed English literal, so it is not localised when the server string
        // is missing.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getAddGifLabel()))
            addGifLabel = appreciateScreenTranslationResponse.getAddGifLabel();
        else
            addGifLabel = "Add Gif";
        return addGifLabel;
    }

    public String getAwardLevelLabel() {
        String awardLevelLabel;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getAwardLevelLabel()))
            awardLevelLabel = appreciateScreenTranslationResponse.getAwardLevelLabel();
        else
            awardLevelLabel = context.getString(R.string.award_levels);
        return awardLevelLabel;
    }

    public String getViewDenominationLabel() {
        String viewDenominationLabel;
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getViewDenominationLabel()))
            viewDenominationLabel = appreciateScreenTranslationResponse.getViewDenominationLabel();
        else
            viewDenominationLabel = context.getString(R.string.view_denominations);
        return viewDenominationLabel;
    }

    public String getSelectRecognitionLevelLabel() {
        String selectRecognitionLebel;
        // Another literal fallback, "Select Recognition Level". The related
        // getRecognitionLevelLabel below uses a resource instead.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getSelectRecognitionLevelLabel()))
            selectRecognitionLebel = appreciateScreenTranslationResponse.getSelectRecognitionLevelLabel();
        else
            selectRecognitionLebel = "Select Recognition Level";
        return selectRecognitionLebel;
    }

    public String getRecognitionLevelLabel() {
        String recognitionLevelLabel;
        // Falls back to the recognition_label resource. It is independent of the select-level text
        // above, so each can come from a different source.
        if (appreciateScreenTranslationResponse != null && !TextUtils.isEmpty(appreciateScreenTranslationResponse.getRecognitionLevelLabel()))
            recognitionLevelLabel = appreciateScreenTranslationResponse.getRecognitionLevelLabel();
        else
            recognitionLevelLabel = context.getString(R.string.recognition_label);
        return recognitionLevelLabel;
    }
}
