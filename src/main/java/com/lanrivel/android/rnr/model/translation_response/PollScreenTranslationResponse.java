/*
 * Holds the poll-creation screen's display strings, read from a flat JSON object whose keys
 * contain dots, such as "LABELS.CREATE_POLL". Gson fills each private field by matching its
 * @SerializedName key exactly, and each getter returns that field unchanged. Keys are literal
 * names, not paths: {"LABELS.OPTION":"x"} sets optionHintLabel to "x", while
 * {"LABELS":{"OPTION":"x"}} leaves it null. A key missing from the payload leaves its field null,
 * so callers get null rather than an empty string.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class PollScreenTranslationResponse extends ServiceBaseResponse {

    @SerializedName("LABELS.CREATE_POLL")
    private String createPollLabel;

    /**
     * Read from the FORM_HEADING key, so the getter name and the JSON key differ. Renaming this
     * field does not change which key fills it, because the annotation fixes the key.
     */
    @SerializedName("LABELS.FORM_HEADING")
    private String pollLabel;

    @SerializedName("LABELS.POLL_VALIDITY")
    private String pollValidityLabel;

    @SerializedName("LABELS.GROUP")
    private String groupLabel;

    /**
     * Keys under PLACEHOLDERS, VALIDATION and SUCCESS sit in the same flat object as the LABELS
     * keys. Only the whole dotted string takes part in the match.
     */
    @SerializedName("PLACEHOLDERS.LINK")
    private String linkHintLabel;

    @SerializedName("VALIDATION.PROVIDE_VALID_URL")
    private String pollLinkValidationText;

    @SerializedName("VALIDATION.OPTION_REQUIRED")
    private String optionsValidationText;

    @SerializedName("VALIDATION.NAME_REQUIRED")
    private String pollQuestionValidationText;

    @SerializedName("SUCCESS.POLL_CREATED")
    private String pollCreatedSuccessMessage;

    @SerializedName("LABELS.OPTION")
    private String optionHintLabel;

    @SerializedName("LABELS.POLL_QUESTION")
    private String pollQuestionLabel;

    @SerializedName("LABELS.OPTIONS")
    private String optionsLabel;

    public String getPollLabel(){
        return pollLabel;
    }

    public String getPollLinkValidationText() {
        return pollLinkValidationText;
    }

    public String getOptionsValidationText() {
        return optionsValidationText;
    }

    public String getPollQuestionValidationText() {
        return pollQuestionValidationText;
    }

    public String getPollCreatedSuccessMessage() {
        return pollCreatedSuccessMessage;
    }

    public String getLinkHintLabel() {
        return linkHintLabel;
    }

    public String getOptionHintLabel() {
        return optionHintLabel;
    }

    public String getPollQuestionLabel() {
        return pollQuestionLabel;
    }

    public String getOptionsLabel() {
        return optionsLabel;
    }

    public String getPollValidityLabel() {
        return pollValidityLabel;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getCreatePollLabel() {
        return createPollLabel;
    }
}
