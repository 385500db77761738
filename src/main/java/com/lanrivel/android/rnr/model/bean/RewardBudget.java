/*
 * Holds a list of budget rows in which each DataBean carries a group and several money amounts as
 * doubles. Only the available accounting, nominated and available amounts have getters. The group,
 * its owner and its parent group are nested beans with no accessors in this file.
 */
package com.lanrivel.android.rnr.model.bean;

import java.util.List;

public class RewardBudget {
    private int rowCount;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public double getAvailableAccountingAmount() {
            return availableAccountingAmount;
        }

        public double getNominatedAmount() {
            return nominatedAmount;
        }

        public double getAvailableAmount() {
            return availableAmount;
        }

        private GroupBean group;
        private double pendingApprovalAmount;
        private double allocatedAmount;
        private double approvedAmount;
        private double nominatedAmount;
        private double availableAccountingAmount;
        private double childAllocatedAmount;
        /**
         * Primitive doubles read as 0.0 when absent and carry the usual binary rounding of decimal
         * amounts. For example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double availableAmount;

        public static class GroupBean {

            private GroupOwnerBean groupOwner;
            private int id;
            private String name;
            private ParentGroupBean parentGroup;
            private int userCount;

            public static class GroupOwnerBean {

                private int id;
                private String userDisplayFields;
                private String name;
                private String employeeId;
                private String email;
            }

            public static class ParentGroupBean {

                private int id;
                private String name;
            }
        }
    }
}
