/*
 * Serializable request body for listing approvals: an admin flag and an offset page through the
 * results, the awarded-to and awarded-by users narrow them, and optional start and end values
 * bound them.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.model.bean.IdName;

import java.io.Serializable;

public class FetchApprovalsRequest extends ServiceBaseRequest implements Serializable {

    private boolean adminApprovals;
    private int offset;
    /**
     * Fixed at 10 with no setter in this class, so every instance carries a limit of 10 alongside
     * whatever offset is set.
     */
    private int limit = 10;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setAdminApprovals(boolean adminApprovals) {
        this.adminApprovals = adminApprovals;
    }

    private IdName awardedToUser;

    public IdName getAwardedToUser() {
        return awardedToUser;
    }

    public void setAwardedToUser(IdName awardedToUser) {
        this.awardedToUser = awardedToUser;
    }

    public IdName getAwardedByUser() {
        return awardedByUser;
    }

    public void setAwardedByUser(IdName awardedByUser) {
        this.awardedByUser = awardedByUser;
    }

    private IdName awardedByUser;

    /**
     * Boxed Long, as is endDate, so each bound stays null until it is set.
     */
    private Long startDate;
    private Long endDate;

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
