/*
 * Receives the translated strings for the pending approval screens: captions for nomination and
 * reward details, accept and reject actions, input hints, validation messages and notices for when
 * nothing is found. Gson copies each value from the JSON key in the field's @SerializedName. Each
 * getter returns its field as stored, null included.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class PendingApprovalScreenTranslationResponse extends ServiceBaseResponse {

    /**
     * nominationsLabel takes its text from LABELS.REWARD, not from a nomination key, so
     * getNominationsLabel returns the reward caption.
     */
    @SerializedName("LABELS.REWARD") private String nominationsLabel;
    @SerializedName("LABELS.ACCEPT_NOMINATION") private String acceptNominationLabel;
    @SerializedName("LABELS.REJECT_NOMINATION") private String rejectNominationLabel;
    @SerializedName("LABELS.REWARD_DETAILS") private String rewardDetailsLabel;
    @SerializedName("LABELS.NOMINATION_DETAILS") private String nominationDetailsLabel;
    @SerializedName("LABELS.REMARKS") private String remarksLabel;
    /**
     * testimonialLabel is filled from LABELS.CITATION, and writeTestimonialLabel further down is
     * filled from PLACEHOLDERS.WRITE_CITATION. In this class the testimonial names stand for
     * citation keys.
     */
    @SerializedName("LABELS.CITATION") private String testimonialLabel;
    @SerializedName("LABELS.VALUES_DEMONSTRATED") private String valuesDemonstratedLabel;
    @SerializedName("LABELS.LOCATION") private String locationLabel;
    @SerializedName("LABELS.APPROVER") private String approverLabel;
    @SerializedName("LABELS.AWARDED_DATE") private String awardedDateLabel;
    @SerializedName("LABELS.AWARDED_BY") private String awardedByLabel;
    @SerializedName("LABELS.VIEW_TEAM_MEMBERS") private String viewTeamMembersLabel;
    @SerializedName("LABELS.AWARD_AMOUNT") private String awardAmountLabel;
    @SerializedName("LABELS.PROVIDE_MESSAGE") private String provideMessageLabel;
    /**
     * LABELS.PROVIDE_MESSAGE and PLACEHOLDERS.PROVIDE_MESSAGE_FOR_ACTION are separate keys: one is
     * a caption and the other is an input hint.
     */
    @SerializedName("PLACEHOLDERS.PROVIDE_MESSAGE_FOR_ACTION") private String provideAMessageForYourActionLabel;
    @SerializedName("PLACEHOLDERS.WRITE_CITATION") private String writeTestimonialLabel;
    /**
     * The two citation checks each have their own message, one for a missing citation and one for
     * a citation below a minimum length. That length is not defined in this class.
     */
    @SerializedName("VALIDATION.PROVIDE_CITATION") private String citationValidationText;
    @SerializedName("VALIDATION.MINIMUM_CITATION_LENGTH") private String citationLengthValidationText;
    @SerializedName("VALIDATION.PROVIDE_MESSAGE") private String messageValidationText;
    /**
     * The two INFO keys give separate texts for an empty nomination list and for a pending
     * nomination that cannot be found.
     */
    @SerializedName("INFO.NO_NOMINATIONS_FOUND") private String noNominationFoundLabel;
    @SerializedName("INFO.NO_SUCH_PENDING_NOMINATION_FOUND") private String noPendingApprovalFoundLabel;


    public String getNoPendingApprovalFoundLabel() {
        return noPendingApprovalFoundLabel;
    }

    public String getMessageValidationText() {
        return messageValidationText;
    }

    public String getCitationLengthValidationText() {
        return citationLengthValidationText;
    }

    public String getCitationValidationText() {
        return citationValidationText;
    }

    public String getWriteTestimonialLabel() {
        return writeTestimonialLabel;
    }

    public String getProvideAMessageForYourActionLabel() {
        return provideAMessageForYourActionLabel;
    }

    public String getAwardAmountLabel() {
        return awardAmountLabel;
    }

    public String getViewTeamMembersLabel() {
        return viewTeamMembersLabel;
    }

    public String getAwardedByLabel() {
        return awardedByLabel;
    }

    public String getAwardedDateLabel() {
        return awardedDateLabel;
    }

    public String getApproverLabel() {
        return approverLabel;
    }

    public String getLocationLabel() {
        return locationLabel;
    }

    public String getValuesDemonstratedLabel() {
        return valuesDemonstratedLabel;
    }

    public String getTestimonialLabel() {
        return testimonialLabel;
    }

    public String getRemarksLabel() {
        return remarksLabel;
    }

    public String getRewardDetailsLabel() {
        return rewardDetailsLabel;
    }

    public String getRejectNominationLabel() {
        return rejectNominationLabel;
    }

    public String getAcceptNominationLabel() {
        return acceptNominationLabel;
    }

    public String getNominationsLabel() {
        return nominationsLabel;
    }

    public String getNoNominationFoundLabel() {
        return noNominationFoundLabel;
    }
}
