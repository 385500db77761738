/*
 * Supplies the gift screen's text, preferring stored server translations and falling back to
 * bundled string resources. The constructor loads two objects from PrefUtils once: a translation
 * response for hints, validation and status messages, and a field set for the title, recipient and
 * amount labels. Every getter works from that snapshot, so a new instance is needed to see newer
 * stored values. A getter uses the stored text only when its holder is non-null and the text is
 * non-empty. Two getters fill placeholders in a translated template: one with the company's points
 * label, one with the amount field label.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.translation_response.GiftScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class GiftScreenLabelPresenter {

    /**
     * Used only to read the fallback string resources.
     */
    private Context context;
    /**
     * Either field may be null when nothing was stored, which is why every getter checks it before
     * reading.
     */
    private GiftScreenTranslationResponse giftScreenTranslationResponse;
    /**
     * Besides the amount label text, this supplies the value put into the amount validation
     * template.
     */
    private GiftScreenFields giftScreenFields;

    public GiftScreenLabelPresenter(Context context) {
        this.context = context;
        giftScreenTranslationResponse = PrefUtils.getGiftScreenTranslation(context);
        giftScreenFields = PrefUtils.getGiftScreenFields(context);
    }

    public String getMessageHintText() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getMessageHintText())) {
            return giftScreenTranslationResponse.getMessageHintText();
        } else {
            return context.getString(R.string.write_your_message);
        }
    }

    public String getTitleSFText() {
        if (giftScreenFields != null && !TextUtils.isEmpty(giftScreenFields.getTitleText())) {
            return giftScreenFields.getTitleText();
        } else {
            return context.getString(R.string.gift_label);
        }
    }

    public String getRecipientSFLabel() {
        if (giftScreenFields != null && !TextUtils.isEmpty(giftScreenFields.getRecipientLabel())) {
            return giftScreenFields.getRecipientLabel();
        } else {
            return context.getString(R.string.to);
        }
    }

    public String getAmountSFLabel() {
        if (giftScreenFields != null && !TextUtils.isEmpty(giftScreenFields.getAmountLabel())) {
            return giftScreenFields.getAmountLabel();
        } else {
            return context.getString(R.string.gift_amount_label);
        }
    }

    /**
     * The template is used only when all four hold: the translation text is present, userDetails
     * and its company are non-null, and the points label is non-empty. Otherwise the resource text
     * is returned with no substitution.
     */
    public String getGiftablePointsInfo(UserDetails userDetails) {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getGiftablePointsInfo())
                && userDetails != null && userDetails.getCompany() != null && !TextUtils.isEmpty(userDetails.getCompany().getPointsLabel())) {
            // replace swaps every occurrence. For example, the template "You have {{pointsLabel}}
            // to gift" with the label "Stars" becomes "You have Stars to gift".
            return giftScreenTranslationResponse.getGiftablePointsInfo().replace("{{pointsLabel}}", userDetails.getCompany().getPointsLabel());
        } else {
            return context.getString(R.string.you_have_blank_giftable_points);
        }
    }

    public String getRecipientValidationText() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getRecipientValidationText())) {
            return giftScreenTranslationResponse.getRecipientValidationText();
        } else {
            return context.getString(R.string.Please_select_user);
        }
    }

    public String getGiftAmountValidationText() {
        // The translated template is used only when the field set also has an amount label to put
        // into {{fieldName}}; otherwise the resource message is returned.
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getGiftAmountValidation()) && giftScreenFields != null
                && !TextUtils.isEmpty(giftScreenFields.getAmountLabel())) {
            // For example, the template "{{fieldName}} is required" with the amount label "Amount"
            // yields "Amount is required".
            return giftScreenTranslationResponse.getGiftAmountValidation().replace("{{fieldName}}", giftScreenFields.getAmountLabel());
        } else {
            return context.getString(R.string.please_enter_gift_amount);
        }
    }

    public String getNoGiftPointsLabel() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getNoGiftPointsLabel())) {
            return giftScreenTranslationResponse.getNoGiftPointsLabel();
        } else {
            return context.getString(R.string.no_giftable_points);
        }
    }

    public String getInvalidPointsValidationLabel() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getInvalidPointsValidationLabel())) {
            return giftScreenTranslationResponse.getInvalidPointsValidationLabel();
        } else {
            return context.getString(R.string.gifted_points_cannot_be_more_than_pointCount_points);
        }
    }

    public String getMessageValidationText() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getMessageValidationText())) {
            return giftScreenTranslationResponse.getMessageValidationText();
        } else {
            return context.getString(R.string.please_provide_a_message);
        }
    }

    /**
     * Works only on its argument, not on stored translations: a null or empty label gives the
     * resource "points" text.
     */
    public String getPointsLabel(String pointsLabel) {
        if (!TextUtils.isEmpty(pointsLabel)) {
            return pointsLabel;
        } else {
            return context.getString(R.string.points);
        }
    }

    /**
     * A non-empty argument is returned unchanged, ahead of any stored translation. The translation
     * and then the resource are consulted only when the argument is null or empty.
     */
    public String getSuccessGiftText(String pointsLabel) {
        if (!TextUtils.isEmpty(pointsLabel)) {
            return pointsLabel;
        } else {
            if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getSuccessGiftText())) {
                return giftScreenTranslationResponse.getSuccessGiftText();
            } else {
                return context.getString(R.string.Successfully_gifted);
            }
        }
    }

    public String getMultipleUserValidationMessage() {
        if (giftScreenTranslationResponse != null && !TextUtils.isEmpty(giftScreenTranslationResponse.getGiftMultipleUsersValidation())) {
            return giftScreenTranslationResponse.getGiftMultipleUsersValidation();
        } else {
            return context.getString(R.string.You_can_not_gift_multiple_users_together);
        }
    }


}
