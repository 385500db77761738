/*
 * Receives the translated strings for the announcement form: field captions, input hints, success
 * and validation messages, a certificate label and captions for a redirect option. Gson copies
 * each value from the JSON key in the field's @SerializedName into that field. The getters return
 * the stored string as it is, so a key the server leaves out comes back from its getter as null.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AnnounceScreenTranslationResponse extends ServiceBaseResponse {

    /**
     * In this block the PLACEHOLDERS keys fill the fields whose names end in HintText, while the
     * LABELS keys fill the caption fields.
     */
    @SerializedName("PLACEHOLDERS.SEARCH_ANNOUNCE_BY") private String searchAnnounceByHintText;
    @SerializedName("LABELS.ON_BEHALF_OF") private String onBehalfOf;
    @SerializedName("PLACEHOLDERS.SUBJECT") private String subjectHintText;
    @SerializedName("LABELS.FORM_HEADING") private String formHeadingText;
    @SerializedName("PLACEHOLDERS.ANNOUNCEMENT") private String writeAnnouncementHintText;


    /**
     * The SUCCESS and VALIDATION keys supply message text only. This class performs no check on
     * the subject or message itself.
     */
    @SerializedName("SUCCESS.ANNOUNCED_SUCCESFULLY") private String announceSuccessMessageText;
    @SerializedName("VALIDATION.ANNOUNCE_SUBJECT_REQUIRED") private String announceSubjectValidationText;
    @SerializedName("VALIDATION.ANNOUNCE_MESSAGE_REQUIRED") private String announceMessageValidationText;

    @SerializedName("LABELS.PRINT_CERTIFICATE") private String printCertificateLabel;


    @SerializedName("LABELS.IMAGE_REDIRECT") private String redirectImageLabel;
    @SerializedName("LABELS.REDIRECT_TO") private String redirectToLabel;
    /**
     * enterRedirectUrl is filled from a PLACEHOLDERS key, so it holds hint text for an input and
     * not a URL. enterValidUrlErrorMessage below holds the matching validation message.
     */
    @SerializedName("PLACEHOLDERS.ENTER_REDIRECT_URL") private String enterRedirectUrl;
    @SerializedName("VALIDATION.REDIRECT_PATH_INVALID") private String enterValidUrlErrorMessage;
    @SerializedName("LABELS.REDIRECT_TO_EXTERNAL_LINK") private String externalRedirectUrlLabel;

    public String getRedirectImageLabel() {
        return redirectImageLabel;
    }

    public String getRedirectToLabel() {
        return redirectToLabel;
    }

    public String getEnterRedirectUrl() {
        return enterRedirectUrl;
    }

    public String getEnterValidUrlErrorMessage() {
        return enterValidUrlErrorMessage;
    }

    public String getExternalRedirectUrlLabel() {
        return externalRedirectUrlLabel;
    }

    public String getPrintCertificateLabel() {
        return printCertificateLabel;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public String getAnnounceSuccessMessageText() {
        return announceSuccessMessageText;
    }

    public String getAnnounceSubjectValidationText() {
        return announceSubjectValidationText;
    }

    public String getAnnounceMessageValidationText() {
        return announceMessageValidationText;
    }

    public String getWriteAnnouncementHintText() {
        return writeAnnouncementHintText;
    }

    public String getSubjectHintText() {
        return subjectHintText;
    }

    public String getSearchAnnounceByHintText() {
        return searchAnnounceByHintText;
    }

    public String getFormHeadingText() {
        return formHeadingText;
    }
}
