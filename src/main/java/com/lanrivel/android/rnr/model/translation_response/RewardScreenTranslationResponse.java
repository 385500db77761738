/*
 * Collects the reward and nomination form's strings: labels, placeholders, validation and error
 * messages, info texts and the nomination success text. Gson sets each private field from its
 * dotted @SerializedName key, and the getters return the field unchanged, or null when the key is
 * absent. Fields and getters are interleaved without order, since Gson matches by key only. Each
 * key appears once in this class; keep it that way, because a repeated key makes Gson refuse to
 * build the adapter. LABELS.GROUP is also used by the poll response class, which is allowed
 * because each class is mapped separately.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class RewardScreenTranslationResponse extends ServiceBaseResponse {


    @SerializedName("LABELS.CAMERA")
    private String cameraLabel;

    @SerializedName("LABELS.DONE")
    private String doneButtonText;

    @SerializedName("LABELS.ADD_ECARD")
    private String addEcardLabel;

    @SerializedName("LABELS.UPLOAD_PHOTO")
    private String addPhotoLabel;

    @SerializedName("LABELS.GALLERY")
    private String galleryLabel;

    /**
     * This is the only key with the WARNING prefix in this class. Gson compares the whole string,
     * so the prefix must match the payload exactly.
     */
    @SerializedName("WARNING.FORM_INCORRECT")
    private String formIncorrentWarningLabel;
    @SerializedName("PLACEHOLDERS.ENTER_HERE_TEXT")
    private String enterHereLabel;

    @SerializedName("LABELS.REWARD_TITLE")
    private String rewardScreenTitle;

    @SerializedName("LABELS.VALUE")
    private String valuesLabel;

    /**
     * Despite the Key suffix, these four date getters return the text Gson stored for
     * INFO.DATE_RANGE, INFO.AFTER_DATE, INFO.BEFORE_DATE and VALIDATION.VALIDITY_DATE_REQUIRED.
     * They do not return the key itself.
     */
    public String getBetweenDateRangeKey() {
        return betweenDateRangeKey;
    }

    public String getAfterDatePlaceholderKey() {
        return afterDatePlaceholderKey;
    }

    public String getBeforeDatePlaceholderKey() {
        return beforeDatePlaceholderKey;
    }

    public String getSelectValidDateKey() {
        return selectValidDateKey;
    }

    @SerializedName("PLACEHOLDERS.ENTER_TEAM_NAME")
    private String enterTeamNameHint;

    @SerializedName("LABELS.NOMINEE")
    private String nomineeLabel;

    /**
     * Filled from VALIDATION.SELECT_VAR_KEY. Only the message is held; no selection is checked in
     * this class.
     */
    @SerializedName("VALIDATION.SELECT_VAR_KEY")
    private String selectKeyValidationText;

    public String getFormIncorrentWarningLabel() {
        return formIncorrentWarningLabel;
    }

    @SerializedName("LABELS.CANCEL")
    private String cancelButtonText;

    public String getEnterHereLabel() {
        return enterHereLabel;
    }

    public String getSelectYourResponseLabel() {
        return selectYourResponseLabel;
    }

    public String getTextfieldMaxErrorPlaceholder() {
        return textfieldMaxErrorPlaceholder;
    }

    @SerializedName("INFO.DATE_RANGE")
    private String betweenDateRangeKey;

    @SerializedName("INFO.BEFORE_DATE")
    private String beforeDatePlaceholderKey;

    @SerializedName("VALIDATION.VALIDITY_DATE_REQUIRED")
    private String selectValidDateKey;

    public String getDenominationLabel() {
        return denominationLabel;
    }

    public String getCcTeamMembersLabel() {
        return ccTeamMembersLabel;
    }

    public String getBudgetLabel() {
        return budgetLabel;
    }

    @SerializedName("LABELS.FROM")
    private String fromLabel;

    @SerializedName("INFO.AFTER_DATE")
    private String afterDatePlaceholderKey;

    @SerializedName("LABELS.DENOMINATION")
    private String denominationLabel;

    public String getFromLabel() {
        return fromLabel;
    }

    public String getRewardGroupNotAvailable() {
        return rewardGroupNotAvailable;
    }

    public String getRewardNotAvaialble() {
        return rewardNotAvaialble;
    }

    public String getNominationSuccessText() {
        return nominationSuccessText;
    }

    /**
     * Holds the payload's text for FIELD_VALUE_MAX_LIMIT. No length limit is applied here, because
     * only the message is stored.
     */
    @SerializedName("VALIDATION.FIELD_VALUE_MAX_LIMIT")
    private String textfieldMaxErrorPlaceholder;

    @SerializedName("VALIDATION.SELECT_RESPONSE")
    private String selectYourResponseLabel;

    @SerializedName("LABELS.CC_TEAM_MEMBERS")
    private String ccTeamMembersLabel;

    @SerializedName("LABELS.BUDGET")
    private String budgetLabel;

    /**
     * rewardGroupNotAvailable comes from INFO.REWARD_GROUP, and rewardNotAvaialble comes from
     * INFO.NO_REWARD_FOUND. Both are plain texts, and the caller decides when a list is empty.
     */
    @SerializedName("INFO.REWARD_GROUP")
    private String rewardGroupNotAvailable;

    @SerializedName("LABELS.SELECT_VALUE")
    private String selectValueLabel;


    @SerializedName("INFO.NO_REWARD_FOUND")
    private String rewardNotAvaialble;

    @SerializedName("SUCCESS.SUCCESSFULLY_NOMINATED")
    private String nominationSuccessText;

    /**
     * messageValidation and messageHint come from CITATION keys (PROVIDE_CITATION and
     * WRITE_CITATION), so their Java names and JSON keys differ.
     */
    @SerializedName("VALIDATION.PROVIDE_CITATION")
    private String messageValidation;

    /**
     * Filled from PROVIDE_TEAM_NAME, not from a key containing FIELD_NAME, so search by the
     * annotation to find it.
     */
    @SerializedName("VALIDATION.PROVIDE_TEAM_NAME")
    private String provideFieldNameValidation;

    @SerializedName("PLACEHOLDERS.WRITE_CITATION")
    private String messageHint;

    @SerializedName("LABELS.NO_INTERNET_CONNECTION")
    private String noNetConnectionText;

    @SerializedName("LABELS.SELECT_GROUP")
    private String selectUnitOrGroupLabel;

    @SerializedName("VALIDATION.SELECT_ATLEAST_ONE")
    private String selectAtleastOneAttributeLabel;

    @SerializedName("INFO.PROBLEM_CONNECTING")
    private String problemConnectingText;

    @SerializedName("VALIDATIONS.SELECT_REWARD")
    private String selectRewardValidation;

    @SerializedName("ERROR.TRY_LATER")
    private String tryLaterText;

    public String getSelectValueLabel() {
        return selectValueLabel;
    }

    public String getAddEcardLabel() {
        return addEcardLabel;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getSelectUnitOrGroupLabel() {
        return selectUnitOrGroupLabel;
    }

    public String getAddPhotoLabel() {
        return addPhotoLabel;
    }


    public String getGroupScreenTitleText() {
        return groupScreenTitleText;
    }

    /**
     * Maps LABELS.GROUP, the same key the poll class maps to groupLabel. Each class fills only its
     * own field from its own response.
     */
    @SerializedName("LABELS.GROUP")
    private String groupScreenTitleText;

    public String getEnterTeamNameHint() {
        return enterTeamNameHint;
    }


    public String getSelectAtleastOneAttributeLabel() {
        return selectAtleastOneAttributeLabel;
    }

    public String getSelectKeyValidationText() {
        return selectKeyValidationText;
    }

    public String getNomineeLabel() {
        return nomineeLabel;
    }

    public String getMessageHint() {
        return messageHint;
    }

    public String getMessageValidation() {
        return messageValidation;
    }

    public String getProvideFieldNameValidation() {
        return provideFieldNameValidation;
    }

    public String getNoNetConnectionText() {
        return noNetConnectionText;
    }

    public String getDoneButtonText() {
        return doneButtonText;
    }

    public String getNominationGroupValidation() {
        return nominationGroupValidation;
    }

    /**
     * Read from VALIDATION.SELECT_NOMINEE_GROUP and returned by getNominationGroupValidation,
     * which is declared just above it.
     */
    @SerializedName("VALIDATION.SELECT_NOMINEE_GROUP")
    private String nominationGroupValidation;

    public String getSelectRewardValidation() {
        return selectRewardValidation;
    }

    public String getCameraLabel() {
        return cameraLabel;
    }

    public String getSubmitButtonText() {
        return submitButtonText;
    }

    @SerializedName("LABELS.SUBMIT")
    private String submitButtonText;

    public String getRewardScreenTitle() {
        return rewardScreenTitle;
    }

    public String getGalleryLabel() {
        return galleryLabel;
    }

    /**
     * Filled from the singular key LABELS.VALUE, while the getter is named for values in the
     * plural.
     */
    public String getValuesLabel() {
        return valuesLabel;
    }

}
