/*
 * Supplies the text for the wish screen from two saved sources, falling back to bundled string
 * resources. The constructor reads a translation object and a screen-fields object through
 * PrefUtils once. Getters ending in SFLabel read the fields object, and the rest read the
 * translation object. Each getter uses a saved value only when its source object exists and that
 * value is non-empty, otherwise it loads a string resource through the stored Context.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.translation_response.WishScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class WishScreenLabelPresenter {
    /**
     * Source for the message and validation texts. It may be null, and like the fields object it
     * is not refreshed after construction.
     */
    private WishScreenTranslationResponse wishScreenTranslationResponse;
    /**
     * Source for the SFLabel getters only; when it is null, every one of those getters returns its
     * bundled fallback.
     */
    private WishScreenFields wishScreenFields;
    private Context context;

    /**
     * Both preference reads happen here, so each source is a snapshot taken when the presenter is
     * created.
     */
    public WishScreenLabelPresenter(Context context){
        this.context = context;
        wishScreenTranslationResponse = PrefUtils.getWishScreenTranslation(context);
        wishScreenFields =  PrefUtils.getWishScreenFields(context);
    }

    public String getWishMessage() {
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getWishMessage()))
            return  wishScreenTranslationResponse.getWishMessage();
        else
            return context.getString(R.string.write_your_message);
    }

    /**
     * A wish label of null or "" from the fields object gives the bundled wish string, while a
     * non-empty label is returned unchanged.
     */
    public String getWishSFLabel() {
        if(wishScreenFields != null && !TextUtils.isEmpty(wishScreenFields.getWishLabel()))
            return  wishScreenFields.getWishLabel();
        else
            return context.getString(R.string.wish);
    }

    public String getSelectEcardSFLabel() {
        if(wishScreenFields != null && !TextUtils.isEmpty(wishScreenFields.getSelectEcardLabel()))
            return wishScreenFields.getSelectEcardLabel();
        else
            return context.getString(R.string.select_ecard);
    }

    public String getButtonSFLabel() {
        if(wishScreenFields != null && !TextUtils.isEmpty(wishScreenFields.getButtonLabel()))
            return  wishScreenFields.getButtonLabel();
        else
            return context.getString(R.string.send);
    }

    public String getOccasionSFLabel() {
        if(wishScreenFields != null && !TextUtils.isEmpty(wishScreenFields.getOccasionLabel()))
            return  wishScreenFields.getOccasionLabel();
        else
            return context.getString(R.string.occasion);
    }

    public String getToSFLabel() {
        if(wishScreenFields != null && !TextUtils.isEmpty(wishScreenFields.getToLabel()))
            return  wishScreenFields.getToLabel();
        else
            return context.getString(R.string.to);
    }

    public String getValidCategory() {
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getValidCategory()))
            return  wishScreenTranslationResponse.getValidCategory();
        else
            return context.getString(R.string.please_select_field_name);
    }

    public String getSelectVarText() {
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getSelectVarText()))
            return  wishScreenTranslationResponse.getSelectVarText();
        else
            return context.getString(R.string.select_key);
    }

    /**
     * The saved value is read through getRecipientName and returned as the validation text. When
     * it is null or "", the bundled please provide recipient name string is returned instead.
     */
    public String getRecipientNameValidationText() {
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getRecipientName()))
            return  wishScreenTranslationResponse.getRecipientName();
        else
            return context.getString(R.string.please_provide_recipient_name);
    }

    public String getMessageValidationText() {
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getMessageValidationText()))
            return  wishScreenTranslationResponse.getMessageValidationText();
        else
            return context.getString(R.string.please_provide_a_message);
    }

    /**
     * Uses the same check on the translation object, so a blank saved value falls back to the
     * bundled successfully wished text.
     */
    public String getSuccessWishedText(){
        if(wishScreenTranslationResponse != null && !TextUtils.isEmpty(wishScreenTranslationResponse.getSuccessWishedText()))
            return  wishScreenTranslationResponse.getSuccessWishedText();
        else
            return context.getString(R.string.successfully_wished);
    }
}
