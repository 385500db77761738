/*
 * Request for the users of either a group or an approval transaction, with an int offset and limit
 * for paging. Both ids are boxed Integers, so either can be left null. offset and limit start at
 * 0.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Group or approval transaction whose users are listed, with paging.
 */
public class GroupUserRequest extends ServiceBaseRequest {
    /**
     * Boxed, so it stays null unless setGroupId is called. This lets a request carry only the
     * approval transaction id.
     */
    private Integer groupId;
    private Integer approvalTransactionId;
    private int offset;
    private int limit;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getApprovalTransactionId() {
        return approvalTransactionId;
    }

    public void setApprovalTransactionId(Integer approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
