/*
 * Holds one page of reward approvals as a row count and a list of DataBean entries, each
 * describing one award with its users, reward, amount and labels. The text getters for remarks,
 * team name, citation and the nested names pass the stored value through Methods.decodeHtmlText on
 * each read, while the other getters return stored values as they are. BudgetGroupBean and
 * AttributeListBean are small nested holders whose names are decoded the same way.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.Methods;

import java.util.List;

public class RewardApprovalData {

    private int rowCount;
    private List<DataBean> data;

    /**
     * Returns the stored list reference, which is null if nothing ever assigned a list.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Boolean rewardAmountApprovalInd;

        /**
         * Returns a boxed Boolean that may be null, and using it directly in an if unboxes it and
         * throws NullPointerException in that case.
         */
        public Boolean isRewardAmountApprovalInd() {
            return rewardAmountApprovalInd;
        }

        private RewardDetails.RewardBean reward;

        /**
         * Decoded on every call rather than once, so the field keeps the raw text and each read
         * repeats the work.
         */
        public String getRemarks() {
            return Methods.decodeHtmlText(remarks);
        }

        private String remarks;

        public String getTeamName() {
            return Methods.decodeHtmlText(teamName);
        }

        private String teamName;

        public RewardDetails.RewardBean getReward() {
            return reward;
        }

        private int assignmentId;
        private int rewardId;

        public int getRewardId() {
            return rewardId;
        }

        public int getAssignmentId() {
            return assignmentId;
        }

        public int getApprovalTransactionId() {
            return approvalTransactionId;
        }

        private int approvalTransactionId;

        public User getAwardedToUser() {
            return awardedToUser;
        }

        public User getAwardedByUser() {
            return awardedByUser;
        }

        public User getApprover() {
            return approver;
        }

        private int rewardLabelType;
        private RewardDetails.RewardBean.RewardLabelBean rewardLabel;

        private User awardedToUser;
        private User awardedByUser;
        private User approver;
        private String assignmentDate;
        private String label;
        private String citation;

        public String getCitation() {
            return Methods.decodeHtmlText(citation);
        }

        /**
         * Stores the raw text, and getCitation decodes it on read, so a value set here may not
         * come back unchanged.
         */
        public void setCitation(String citation) {
            this.citation = citation;
        }

        private int approverUserId;
        private int awardedToUserId;
        private int awardedByUserId;
        private int rewardeeCount;
        private int approvalLevel;

        /**
         * This is the same AmountBean type that RewardApproveRequest.setDenomination takes, so an
         * entry's denomination can be handed over without conversion.
         */
        private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination;

        public RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean getDenomination() {
            return denomination;
        }

        public BudgetGroupBean getBudgetGroup() {
            return budgetGroup;
        }

        private BudgetGroupBean budgetGroup;

        public String getAssignmentDate() {
            return assignmentDate;
        }

        private List<AttributeListBean> attributeList;

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        /**
         * Nested id and name pair where only the name is readable, and it comes back decoded
         * through Methods.decodeHtmlText.
         */
        public static class BudgetGroupBean {
            /**
             * id : 3176
             * name : test_DEmocde_Nov
             */

            private int id;
            private String name;

            public String getName() {
                return Methods.decodeHtmlText(name);
            }
        }

        /**
         * Holds one attribute name, which is read back decoded.
         */
        public static class AttributeListBean {
            /**
             * name : June
             */

            private String name;

            public String getName() {
                return Methods.decodeHtmlText(name);
            }
        }
    }
}
