/*
 * Supplies the display strings for the announcement screen. The constructor reads two stored
 * server responses once through PrefUtils. One response supplies the field labels (the getters
 * whose names end in SFLabel) and the other supplies the hint, validation, success, redirect and
 * certificate texts. Every getter uses the same rule: return the server string when its response
 * object exists and the string is neither null nor empty. Otherwise it returns a bundled string
 * resource, or a fixed English literal for the last two getters. Because the responses are read
 * only in the constructor, changes stored later become visible only to a newly built presenter.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.translation_response.AnnounceScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class AnnounceScreenLabelPresenter {
    /**
     * Kept so that fallback resources are resolved when a getter is called, not at construction,
     * so getString uses this context's current configuration.
     */
    private Context context;
    /**
     * Source for the non-label texts. It may be null when nothing was stored, and every getter
     * that reads it checks for null first.
     */
    private AnnounceScreenTranslationResponse announceScreenTranslationResponse;
    /**
     * Source for the six field labels only. Like the translation response, it may be null, and
     * each reader falls back on null.
     */
    private AnnounceScreenFieldsResponse announceScreenFieldsResponse;

    public AnnounceScreenLabelPresenter(Context context) {
        this.context = context;
        // Read once here and never refreshed, so every getter of this instance sees the same
        // values.
        announceScreenTranslationResponse = PrefUtils.getAnnounceScreenTranslation(context);
        announceScreenFieldsResponse = PrefUtils.getAnnounceScreenFields(context);
    }

    public String getAnnounceSFLabel() {
        String announceTitle;
        // TextUtils.isEmpty treats null and "" alike, so both use the resource. A value of a
        // single space is not empty and is returned unchanged.
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getAnnounceLabel()))
            announceTitle = announceScreenFieldsResponse.getAnnounceLabel();
        else
            announceTitle = context.getString(R.string.announce_label);
        return announceTitle;
    }

    public String getUploadPhotoSFLabel() {
        String uploadPhotoLabel;
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getUploadPhotoLabel()))
            uploadPhotoLabel = announceScreenFieldsResponse.getUploadPhotoLabel();
        else
            uploadPhotoLabel = context.getString(R.string.upload_photo);
        return uploadPhotoLabel;
    }

    public String getTriggerNotifMailSFLabel() {
        String triggerNotifMailLabel;
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getTriggerNotifMailLabel()))
            triggerNotifMailLabel = announceScreenFieldsResponse.getTriggerNotifMailLabel();
        else
            triggerNotifMailLabel = context.getString(R.string.trigger_notification_mails_label);
        return triggerNotifMailLabel;
    }

    public String getFormHeadingText() {
        String formHeadingText;
        // Reads the translation response rather than the fields response. The fallback resource is
        // chosen only when the response is absent or this particular string is empty; the other
        // strings in the response do not affect it.
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getFormHeadingText()))
            formHeadingText = announceScreenTranslationResponse.getFormHeadingText();
        else
            formHeadingText = context.getString(R.string.announce_form_heading_text);
        return formHeadingText;
    }

    public String getSearchAnnounceByHintText() {
        String searchAnnounceByHintText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getSearchAnnounceByHintText()))
            searchAnnounceByHintText = announceScreenTranslationResponse.getSearchAnnounceByHintText();
        else
            searchAnnounceByHintText = context.getString(R.string.search_announce_by_hint_text);
        return searchAnnounceByHintText;
    }

    public String getWriteSubjectHintText() {
        String writeSubjectHintText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getSubjectHintText()))
            writeSubjectHintText = announceScreenTranslationResponse.getSubjectHintText();
        else
            writeSubjectHintText = context.getString(R.string.write_subject_hint_text);
        return writeSubjectHintText;
    }

    public String getWriteAnnouncementHintText() {
        String writeAnnouncementHintText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getWriteAnnouncementHintText()))
            writeAnnouncementHintText = announceScreenTranslationResponse.getWriteAnnouncementHintText();
        else
            writeAnnouncementHintText = context.getString(R.string.write_announcement_hint_text);
        return writeAnnouncementHintText;
    }

    public String getSubjectValidationText() {
        String subjectValidationText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getAnnounceSubjectValidationText()))
            subjectValidationText = announceScreenTranslationResponse.getAnnounceSubjectValidationText();
        else
            subjectValidationText = context.getString(R.string.announce_subject_validation_text);
        return subjectValidationText;
    }

    public String getMessageValidationText() {
        String messageValidationText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getAnnounceMessageValidationText()))
            messageValidationText = announceScreenTranslationResponse.getAnnounceMessageValidationText();
        else
            messageValidationText = context.getString(R.string.announce_message_validation_text);
        return messageValidationText;
    }

    public String getAnnounceSuccessMessageText() {
        String announceSuccessMessageText;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getAnnounceSuccessMessageText()))
            announceSuccessMessageText = announceScreenTranslationResponse.getAnnounceSuccessMessageText();
        else
            announceSuccessMessageText = context.getString(R.string.successfully_announced);
        return announceSuccessMessageText;
    }

    public String getSubjectSFLabel() {
        String subjectLabel;
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getSubjectLabel()))
            subjectLabel = announceScreenFieldsResponse.getSubjectLabel();
        else
            subjectLabel = context.getString(R.string.subject_label);
        return subjectLabel;
    }

    public String getAnnounceOnBehalfOfSFLabel() {
        String announceOnBehalfOfLabel;
        // Reads the field-label object. The similar getOnBehalfOf below reads the translation
        // response and has its own resource, so the two texts can differ.
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getOnBehalfOfLabel()))
            announceOnBehalfOfLabel = announceScreenFieldsResponse.getOnBehalfOfLabel();
        else
            announceOnBehalfOfLabel = context.getString(R.string.on_behalf_of_label);
        return announceOnBehalfOfLabel;
    }

    public String getCCMailSFLabel() {
        String ccMailLabel;
        if (announceScreenFieldsResponse != null && !TextUtils.isEmpty(announceScreenFieldsResponse.getCcEmailLabel()))
            ccMailLabel = announceScreenFieldsResponse.getCcEmailLabel();
        else
            ccMailLabel = context.getString(R.string.cc_mail_label);
        return ccMailLabel;
    }


    /**
     * Unlike getAnnounceOnBehalfOfSFLabel, this falls back to R.string.on_behalf_of and draws on
     * the translation response.
     */
    public String getOnBehalfOf() {
        String onBehalfOf;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getOnBehalfOf()))
            onBehalfOf = announceScreenTranslationResponse.getOnBehalfOf();
        else
            onBehalfOf = context.getString(R.string.on_behalf_of);
        return onBehalfOf;
    }

    public String getImageRedirectLabel() {
        String imageRedirect;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getRedirectImageLabel()))
            imageRedirect = announceScreenTranslationResponse.getRedirectImageLabel();
        else
            imageRedirect = context.getString(R.string.image_redirect);
        return imageRedirect;
    }

    public String getRedirectToLabel() {
        String redirectTo;
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getRedirectToLabel()))
            redirectTo = announceScreenTranslationResponse.getRedirectToLabel();
        else
            redirectTo = context.getString(R.string.redirect_to);
        return redirectTo;
    }

    public String getEnterRedirectUrlLabel() {
        String enterRedirectUrl;
        // The getter on the response has no Label suffix, but the result is used the same way as
        // the other redirect labels.
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getEnterRedirectUrl()))
            enterRedirectUrl = announceScreenTranslationResponse.getEnterRedirectUrl();
        else
            enterRedirectUrl = context.getString(R.string.enter_redirect_url);
        return enterRedirectUrl;
    }

    public String getValidUrlErrorMessage() {
        String validUrlErrorMessage;
        // Example: if the response holds "" here, isEmpty is true and the bundled
        // please_provide_a_valid_redirect_path text is returned.
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getEnterValidUrlErrorMessage()))
            validUrlErrorMessage = announceScreenTranslationResponse.getEnterValidUrlErrorMessage();
        else
            validUrlErrorMessage = context.getString(R.string.please_provide_a_valid_redirect_path);
        return validUrlErrorMessage;
    }

    public String getExternalRedirectUrlLabel() {
        String externalRedirectLabel;
        // The fallback below is a fixed English literal rather than a resource, so it does not
        // change with the device locale.
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getExternalRedirectUrlLabel()))
            externalRedirectLabel = announceScreenTranslationResponse.getExternalRedirectUrlLabel();
        else
            externalRedirectLabel = "Redirect to External Link";
        return externalRedirectLabel;
    }

    public String getPrintCertificateLabel() {
        String printCertificateLabel;
        // Like the external redirect label, this falls back to a literal, "Print Certificate", so
        // it is not localised when the server value is absent.
        if (announceScreenTranslationResponse != null && !TextUtils.isEmpty(announceScreenTranslationResponse.getPrintCertificateLabel()))
            printCertificateLabel = announceScreenTranslationResponse.getPrintCertificateLabel();
        else
            printCertificateLabel = "Print Certificate";
        return printCertificateLabel;
    }
}
