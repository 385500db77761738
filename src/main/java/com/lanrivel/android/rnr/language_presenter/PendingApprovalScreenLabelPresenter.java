/*
 * Supplies display text for the pending-approval screen. It prefers translated labels from a
 * stored PendingApprovalScreenTranslationResponse and falls back to the app's bundled string
 * resources. A single shared instance is created lazily by getInstance and keeps the Context from
 * the first call. Each public getter fetches the translation object again through
 * getPendingApprovalTranslation. It returns the translated string only when both the object and
 * that field are present and non-empty. Nothing is cached, so a translation stored after the
 * instance exists is used from the next getter call onward.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.PendingApprovalScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class PendingApprovalScreenLabelPresenter {

    /**
     * Shared instance handed out by getInstance; it stays null until the first call and is reused
     * after that for as long as the class stays loaded.
     */
    private static PendingApprovalScreenLabelPresenter pendingApprovalScreenLabelPresenter;

    /**
     * Used both to read the stored translation and to resolve fallback string resources; it is
     * whichever Context was passed to the first getInstance call.
     */
    private Context context;

    /**
     * Private, so callers can obtain an instance only through getInstance.
     */
    private PendingApprovalScreenLabelPresenter(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the context
     * argument is read only on that first call, so a different Context passed later has no effect.
     */
    public static PendingApprovalScreenLabelPresenter getInstance(Context context) {
        if (pendingApprovalScreenLabelPresenter == null) {
            pendingApprovalScreenLabelPresenter = new PendingApprovalScreenLabelPresenter(context);
        }
        return pendingApprovalScreenLabelPresenter;
    }

    /**
     * Reads the translation again on every call instead of keeping it in a field, so each label
     * reflects what PrefUtils returns at that moment; a null result sends every getter to its
     * resource fallback.
     */
    private PendingApprovalScreenTranslationResponse getPendingApprovalTranslation() {
        return PrefUtils.getPendingApprovalScreenTranslation(context);
    }

    /**
     * Returns the translated nominations label, or R.string.nomination_label when the translation
     * or its label is missing. Example: a stored label "Nominaciones" is returned as is, while a
     * null translation object yields the resource text.
     */
    public String getNominationLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        // The null check on the object must come first so the field getter is never called on
        // null; TextUtils.isEmpty is true for both null and zero-length strings, so one test
        // covers an absent field and a blank one.
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getNominationsLabel())) {
            return pendingApprovalTranslation.getNominationsLabel();
        } else {
            return context.getString(R.string.nomination_label);
        }
    }

    /**
     * Same translated-or-resource rule, for the text shown when no nomination is found; falls back
     * to R.string.no_nomination_found_text.
     */
    public String getNoNominationFoundLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getNoNominationFoundLabel())) {
            return pendingApprovalTranslation.getNoNominationFoundLabel();
        } else {
            return context.getString(R.string.no_nomination_found_text);
        }
    }

    /**
     * Translated accept-nomination label, or R.string.accept_nomination_label when absent or
     * empty.
     */
    public String getAcceptNominationLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getAcceptNominationLabel())) {
            return pendingApprovalTranslation.getAcceptNominationLabel();
        } else {
            return context.getString(R.string.accept_nomination_label);
        }
    }

    /**
     * Translated reject-nomination label, or R.string.reject_nomination_label when absent or
     * empty.
     */
    public String getRejectNominationLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getRejectNominationLabel())) {
            return pendingApprovalTranslation.getRejectNominationLabel();
        } else {
            return context.getString(R.string.reject_nomination_label);
        }
    }

    /**
     * Each getter from here on calls getPendingApprovalTranslation separately, so filling a whole
     * screen reads the stored translation once per label.
     */
    public String getRewardDetailsLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getRewardDetailsLabel())) {
            return pendingApprovalTranslation.getRewardDetailsLabel();
        } else {
            return context.getString(R.string.reward_details);
        }
    }

    /**
     * Falls back to R.string.awarded_by_label.
     */
    public String getAwardedByLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getAwardedByLabel())) {
            return pendingApprovalTranslation.getAwardedByLabel();
        } else {
            return context.getString(R.string.awarded_by_label);
        }
    }

    /**
     * Falls back to R.string.awarded_date_label.
     */
    public String getAwardedDateLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getAwardedDateLabel())) {
            return pendingApprovalTranslation.getAwardedDateLabel();
        } else {
            return context.getString(R.string.awarded_date_label);
        }
    }

    /**
     * Falls back to R.string.approver.
     */
    public String getApproverLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getApproverLabel())) {
            return pendingApprovalTranslation.getApproverLabel();
        } else {
            return context.getString(R.string.approver);
        }
    }

    /**
     * Falls back to R.string.location.
     */
    public String getLocationLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getLocationLabel())) {
            return pendingApprovalTranslation.getLocationLabel();
        } else {
            return context.getString(R.string.location);
        }
    }

    /**
     * Falls back to R.string.values_demonstrated.
     */
    public String getValuesDemonstratedLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getValuesDemonstratedLabel())) {
            return pendingApprovalTranslation.getValuesDemonstratedLabel();
        } else {
            return context.getString(R.string.values_demonstrated);
        }
    }

    /**
     * Falls back to R.string.testimonial_label.
     */
    public String getTestimonialLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getTestimonialLabel())) {
            return pendingApprovalTranslation.getTestimonialLabel();
        } else {
            return context.getString(R.string.testimonial_label);
        }
    }

    /**
     * Falls back to R.string.remarks.
     */
    public String getRemarksLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getRemarksLabel())) {
            return pendingApprovalTranslation.getRemarksLabel();
        } else {
            return context.getString(R.string.remarks);
        }
    }

    /**
     * Falls back to R.string.view_team_members.
     */
    public String getViewTeamMembersLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getViewTeamMembersLabel())) {
            return pendingApprovalTranslation.getViewTeamMembersLabel();
        } else {
            return context.getString(R.string.view_team_members);
        }
    }

    /**
     * The method name says AwardedAmount but the value is read from the translation's
     * getAwardAmountLabel field. The fallback is R.string.awarded_amount_label.
     */
    public String getAwardedAmountLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getAwardAmountLabel())) {
            return pendingApprovalTranslation.getAwardAmountLabel();
        } else {
            return context.getString(R.string.awarded_amount_label);
        }
    }

    /**
     * Falls back to R.string.provide_message_for_your_action_label.
     */
    public String getProvideAMessageForYourActionLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getProvideAMessageForYourActionLabel())) {
            return pendingApprovalTranslation.getProvideAMessageForYourActionLabel();
        } else {
            return context.getString(R.string.provide_message_for_your_action_label);
        }
    }

    /**
     * Falls back to R.string.write_testimonial_label.
     */
    public String getWriteTestimonialLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getWriteTestimonialLabel())) {
            return pendingApprovalTranslation.getWriteTestimonialLabel();
        } else {
            return context.getString(R.string.write_testimonial_label);
        }
    }

    /**
     * The translated value comes from getCitationValidationText, while the fallback resource is
     * R.string.please_provide_testimonial_label; a change to either side does not affect the
     * other.
     */
    public String getCitationValidationText() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getCitationValidationText())) {
            return pendingApprovalTranslation.getCitationValidationText();
        } else {
            return context.getString(R.string.please_provide_testimonial_label);
        }
    }

    /**
     * The string is returned exactly as stored or as the resource defines it; no formatting or
     * argument substitution is applied here.
     */
    public String getCitationLengthValidationText() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getCitationLengthValidationText())) {
            return pendingApprovalTranslation.getCitationLengthValidationText();
        } else {
            return context.getString(R.string.please_provide_message_with_atleast_x_characters_label);
        }
    }


    /**
     * Falls back to R.string.please_provide_a_message.
     */
    public String getMessageValidationText() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getMessageValidationText())) {
            return pendingApprovalTranslation.getMessageValidationText();
        } else {
            return context.getString(R.string.please_provide_a_message);
        }
    }

    /**
     * Falls back to R.string.no_pending_approvals.
     */
    public String getNoPendingApprovalFoundLabel() {
        PendingApprovalScreenTranslationResponse pendingApprovalTranslation = getPendingApprovalTranslation();
        if(pendingApprovalTranslation != null && !TextUtils.isEmpty(pendingApprovalTranslation.getNoPendingApprovalFoundLabel())) {
            return pendingApprovalTranslation.getNoPendingApprovalFoundLabel();
        } else {
            return context.getString(R.string.no_pending_approvals);
        }
    }

}
