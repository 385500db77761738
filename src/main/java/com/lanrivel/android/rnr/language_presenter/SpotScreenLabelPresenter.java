/*
 * Supplies labels and messages for the spot screen, drawing on three separately loaded sources
 * with the app's string resources as the fallback. The constructor fetches the screen translation
 * and the field-label translation through PrefUtils, and the user configuration through
 * UserActions, each only once. Field labels come from the field object, the attribute label from
 * the user configuration, and success, limit and validation messages from the screen translation.
 * A null source or an empty value falls back to the resource.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.translation_response.SpotScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;

public class SpotScreenLabelPresenter {
    /**
     * Source for the result, validation and hint messages; it may be null, and each getter that
     * reads it checks that first.
     */
    private SpotScreenTranslationResponse spotScreenTranslationResponse;
    /**
     * Source for the form field labels; it may be null, and each getter reading it checks that.
     */
    private SpotScreenFields spotScreenFields;
    /**
     * Read only by getAttributesSFLabel.
     */
    private UserConfig userConfig;
    private Context context;

    /**
     * All three lookups happen here and are never repeated, so later changes to the stored data
     * need a new presenter.
     */
    public SpotScreenLabelPresenter(Context context) {
        this.context = context;
        spotScreenTranslationResponse =
                PrefUtils.getSpotScreenTranslation(context);
        spotScreenFields = PrefUtils.getSpotScreenFieldTranslation(context);
        userConfig = UserActions.getUserConfiguration(context);
    }

    public String getSpotSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getSpotLabel()))
            return spotScreenFields.getSpotLabel();
        else
            return context.getString(R.string.spot);
    }

    public String getSpotNowSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getSpotNowLabel()))
            return spotScreenFields.getSpotNowLabel();
        else
            return context.getString(R.string.spot_now_label);
    }

    /**
     * The one field label taken from the user configuration rather than spotScreenFields. A null
     * or empty attribute label there selects attributes_label even when field translations exist.
     */
    public String getAttributesSFLabel(){
        if (userConfig != null && !TextUtils.isEmpty(userConfig.getAttributeLabel()))
            return userConfig.getAttributeLabel();
        else
            return context.getString(R.string.attributes_label);
    }

    public String getMessageSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getMessageLabel()))
            return spotScreenFields.getMessageLabel();
        else
            return context.getString(R.string.message);
    }

    /**
     * Reads the field object's To label and falls back to R.string.to.
     */
    public String getSelectUserSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getToLabel()))
            return spotScreenFields.getToLabel();
        else
            return context.getString(R.string.to);
    }

    public String getSelectCCUserSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getCcMailLabel()))
            return spotScreenFields.getCcMailLabel();
        else
            return context.getString(R.string.cc_mail_label);
    }

    public String getEcardSFLabel(){
        if (spotScreenFields != null && !TextUtils.isEmpty(spotScreenFields.getSelectEcardLabel()))
            return spotScreenFields.getSelectEcardLabel();
        else
            return context.getString(R.string.select_ecard);
    }

    /**
     * An empty success text in the translation, for example "", yields the
     * assigned_successfully_label resource.
     */
    public String getSuccessSpotText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getSuccessSpotText()))
            return spotScreenTranslationResponse.getSuccessSpotText();
        else
            return context.getString(R.string.assigned_successfully_label);
    }

    public String getNoSpotLeftText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getNoSpotLeftText()))
            return spotScreenTranslationResponse.getNoSpotLeftText();
        else
            return context.getString(R.string.no_spot_left_text);
    }

    /**
     * The three validation texts below fall back independently, each to its own please_ resource.
     */
    public String getUserValidationText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getUserValidationText()))
            return spotScreenTranslationResponse.getUserValidationText();
        else
            return context.getString(R.string.please_specify_a_user_label);
    }

    public String getAttributeValidationText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getAttributeValidationText()))
            return spotScreenTranslationResponse.getAttributeValidationText();
        else
            return context.getString(R.string.please_select_attribute_label);
    }

    public String getMessageValidationText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getMessageValidationText()))
            return spotScreenTranslationResponse.getMessageValidationText();
        else
            return context.getString(R.string.please_provide_fieldname_label);
    }

    /**
     * The last getter, following the same rule: the translated hint if present, otherwise
     * write_your_message.
     */
    public String getMessageHintText() {
        if (spotScreenTranslationResponse != null && !TextUtils.isEmpty(spotScreenTranslationResponse.getMessageHintText()))
            return spotScreenTranslationResponse.getMessageHintText();
        else
            return context.getString(R.string.write_your_message);
    }
}
