/*
 * Holds one group's budget figures as long amounts plus an exhausted flag; getters expose the
 * group and the total, assigned, pending-approval and balance-on-assignment amounts.
 */
package com.lanrivel.android.rnr.model.bean;

public class Budget {
    private IdName group;
    private long totalAmt;
    private long assignedAmt;
    private long pendingApprovalAmt;
    private long balanceOnAssignment;
    private long balanceOnApproval;
    private long allocationAmt;
    private boolean budgetExhausted;

    public IdName getGroup() {
        return this.group;
    }

    public long getTotalAmt() {
        return this.totalAmt;
    }

    public long getAssignedAmt() {
        return this.assignedAmt;
    }

    public long getPendingApprovalAmt() {
        return this.pendingApprovalAmt;
    }

    public long getBalanceOnAssignment() {
        return this.balanceOnAssignment;
    }
}
