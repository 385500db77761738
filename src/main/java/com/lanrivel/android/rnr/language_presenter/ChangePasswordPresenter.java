/*
 * Supplies the texts for the change-password screen, using a translation stored through PrefUtils
 * when it has the entry and otherwise the app's own string resources. The translation object is
 * loaded once, in the constructor, and kept in a field. Each getter then checks that object for
 * null and its own entry for null or zero length before it picks a source. To see a translation
 * saved after construction, a caller has to build a new presenter. getLogoutMessage is the one
 * getter with no resource fallback.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.ChangePasswordTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class ChangePasswordPresenter {
    /**
     * Used only to resolve the fallback strings through getString.
     */
    private Context context;
    /**
     * Set once and never reloaded. It may be null, and each getter below treats null the same as a
     * missing entry.
     */
    private ChangePasswordTranslationResponse changePasswordTranslationResponse;

    public ChangePasswordPresenter(Context context){
        this.context = context;
        this.changePasswordTranslationResponse =  PrefUtils.getChangePasswordScreenTranslation(context);
    }

    public String getChangePasswordScreenTitle() {
        // TextUtils.isEmpty is true for both null and "". So a translated title of " " (one space)
        // is returned as is, while "" or null falls back to R.string.change_password_screen_title.
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getScreenTitleChangePassword())){
            return changePasswordTranslationResponse.getScreenTitleChangePassword();
        }else{
            return context.getString(R.string.change_password_screen_title);
        }
    }

    public String getEmailLabel() {
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getPlaceholderEmail())){
            return changePasswordTranslationResponse.getPlaceholderEmail();
        }else{
            return context.getString(R.string.email);
        }
    }

    public String getExistingPaswordLabel() {
        // Both fields read from the same cached object, so the existing-password and new-password
        // labels always come from the same translation snapshot.
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getPlaceholderExistingPassword())){
            return changePasswordTranslationResponse.getPlaceholderExistingPassword();
        }else{
            return context.getString(R.string.existing_password);
        }
    }

    public String getNewPaswordLabel() {
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getPlaceholderNewPass())){
            return changePasswordTranslationResponse.getPlaceholderNewPass();
        }else{
            return context.getString(R.string.new_password);
        }
    }

    public String getConfirmPaswordLabel() {
        // The translated entry comes from getPlaceHolderRetypePassword. Its fallback is
        // R.string.re_type_password.
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getPlaceHolderRetypePassword())){
            return changePasswordTranslationResponse.getPlaceHolderRetypePassword();
        }else{
            return context.getString(R.string.re_type_password);
        }
    }

    public String getInvalidPasswordValdationLabel() {
        // Validation message, not a field label. It follows the same rule: the translated text
        // wins only when non-empty.
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getValidationInvalidPassword())){
            return changePasswordTranslationResponse.getValidationInvalidPassword();
        }else{
            return context.getString(R.string.invalid_pass_validation_message);
        }
    }

    public String getPasswordNotMatchedValdationLabel() {
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getValidationPasswordNotMatched())){
            return changePasswordTranslationResponse.getValidationPasswordNotMatched();
        }else{
            return context.getString(R.string.confim_password_validation_message);
        }
    }

    public String getSaveButtonLabel() {
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getLabelSaveButton())){
            return changePasswordTranslationResponse.getLabelSaveButton();
        }else{
            return context.getString(R.string.save);
        }
    }
    /**
     * When no translated message exists this returns "" rather than a resource string. An empty
     * result therefore means nothing was configured, and a caller may need to check for it before
     * showing the message.
     */
    public String getLogoutMessage() {
        if(changePasswordTranslationResponse != null && !TextUtils.isEmpty(changePasswordTranslationResponse.getLogoutMessage())){
            return changePasswordTranslationResponse.getLogoutMessage();
        }else{
            return "";
        }
    }
}
