/*
 * Request body for acting on one approval, holding the transaction id, remarks and a denomination
 * amount, each set through a setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.model.bean.RewardDetails;

public class RewardApproveRequest extends ServiceBaseRequest {

    /**
     * approvalTransactionId : 254
     * remarks : 5000
     * denomination : {"amount":100}
     */

    private int approvalTransactionId;
    private String remarks;
    /**
     * Uses the nested AmountBean type from RewardDetails, the same type that
     * RewardApprovalData.DataBean.getDenomination returns.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination;

    public void setDenomination(RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination) {
        this.denomination = denomination;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Primitive int, so it is 0 until set.
     */
    public void setApprovalTransactionId(int approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
    }
}
