/*
 * Settings for a monetary praise: attribute selection mode, permission for extra CC users and
 * image attachments, a badge, an ecard type and the receiver praise count needed for a reward.
 */
package com.lanrivel.android.rnr.model.bean;

public class MonetrayPraiseConfig {

    private boolean singleAttributeSelection;
    private boolean allowAdditionalCcInd;
    private BadgesBean badge;
    private Integer ecardType;
    private boolean allowImageAttachmentInd;
    private Integer receiverPraiseCountForReward;

    /**
     * Returns a boxed Integer, which is null when no count has been set.
     */
    public Integer getReceiverPraiseCountForReward() {
        return receiverPraiseCountForReward;
    }

    public Integer getEcardType() {
        return ecardType;
    }

    public boolean isSingleAttributeSelection() {
        return singleAttributeSelection;
    }

    public boolean isAllowAdditionalCcInd() {
        return allowAdditionalCcInd;
    }
}
