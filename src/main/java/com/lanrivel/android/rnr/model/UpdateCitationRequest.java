/*
 * Request body carrying an assignment id, an approval transaction id and citation text, filled
 * only through setters. The boxed Integer fields stay null until set, and nothing here reads them
 * back.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class UpdateCitationRequest extends ServiceBaseRequest {

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    private Integer assignmentId;

    public void setApprovalTransactionId(Integer approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
    }

    private Integer approvalTransactionId;

    public void setCitation(String citation) {
        this.citation = citation;
    }

    private String citation;
}
