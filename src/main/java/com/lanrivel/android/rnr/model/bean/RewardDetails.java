/*
 * Describes one reward and its budget context: the reward itself with its badge, labels,
 * attributes, denominations and nomination-form questions, the user's budget, a list of groups and
 * a penetration record. Setters exist only for the reward and its denomination. Each attribute
 * carries a selected flag and can be cloned so a selection can be made on a copy. The name, label
 * keys and denomination labels pass through Methods.decodeHtmlText on each read. Gson fills the
 * two denomination lists from the JSON keys "1" and "2".
 */
package com.lanrivel.android.rnr.model.bean;

import com.google.gson.annotations.SerializedName;
import com.lanrivel.android.rnr.nomination_form.NominationFormQuestion;
import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

public class RewardDetails implements Serializable {

    public List<Group> getGroups() {
        return groups;
    }

    private List<Group> groups;
    public UserBudget getUserBudget() {
        return userBudget;
    }

    private UserBudget userBudget;

    private RewardPenetration rewardPenetration;

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    private RewardBean reward;

    /**
     * All counts are boxed Integers, so absent ones stay null.
     */
    public static class RewardPenetration implements Serializable {

        private Integer budgetCalenderId;
        private User user;
        private Integer rewardNominated;
        private Integer rewardAllocated;
        private Integer rewardId;
        private Integer rewardAvailable;
    }

    /**
     * availableAccountingAmount is a Float, while the other amounts are Integers, so only that
     * field keeps a fractional part. Every amount is boxed and can be null.
     */
    public static class UserBudget implements Serializable {

        private Integer budgetCalenderId;
        private Float availableAccountingAmount;
        private Integer allocatedAmount;
        private Integer carryForwardedAmount;
        private Integer availableAmount;
        private User user;
        private Integer nominatedAmount;

        public Float getAvailableAccountingAmount() {
            return availableAccountingAmount;
        }

        /**
         * Returns nominatedAmount, which is null when absent, so unboxing it needs a check.
         */
        public Integer getNominatedAmoun() {
            return nominatedAmount;
        }

        public Integer getAvailableAmount() {
            return availableAmount;
        }
    }

    /**
     * Primitive flags and ids default to false and 0 when absent. maximumValuesSelected, ecardType
     * and currencyType are boxed and stay null instead.
     */
    public static class RewardBean implements Serializable {

        private String aboutReward;
        private BadgeBean badge;
        private int awardeeLimit;
        private List<AttributesBean> attributes;
        private RewardLabelBean rewardLabel;
        private int companyId;
        private boolean nominationFormIndicator;
        private boolean multilevelAttributeInd;
        private int recipientTypeId;
        private String description;
        private boolean unitNominationInd;
        private DenominationBeanX denomination;
        private String name;
        private boolean ruleBasedAttributeInd;
        private boolean uploadImageInd;
        private int id;

        private Integer maximumValuesSelected;

        public Integer getEcardType() {
            return ecardType;
        }

        private Integer ecardType;

        public RewardLabelBean getRewardLabel() {
            return rewardLabel;
        }

        public Integer getMaximumValuesSelected() {
            return maximumValuesSelected;
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        public DenominationBeanX getDenomination() {
            return denomination;
        }

        public void setDenomination(DenominationBeanX denomination) {
            this.denomination = denomination;
        }

        public int getRecipientTypeId() {
            return recipientTypeId;
        }

        public int getId() {
            return id;
        }

        public BadgeBean getBadge() {
            return badge;
        }

        public Integer getCurrencyType() {
            return currencyType;
        }

        private Integer currencyType;

        public boolean isUploadImageInd() {
            return uploadImageInd;
        }

        public boolean isMultilevelAttributeInd() {
            return multilevelAttributeInd;
        }

        public boolean isRuleBasedAttributeInd() {
            return ruleBasedAttributeInd;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public boolean isNominationFormIndicator() {
            return nominationFormIndicator;
        }

        public List<NominationFormQuestion> getNominationFormFields() {
            return nominationFormFields;
        }

        private List<NominationFormQuestion> nominationFormFields;

        /**
         * getLabelBean and getSubLabelBean return the fields label and subLabel. In each, the key
         * is decoded on read and the values list is returned as stored.
         */
        public static class RewardLabelBean implements Serializable {

            public LabelBean getLabelBean() {
                return label;
            }

            public SubLabelBean getSubLabelBean() {
                return subLabel;
            }

            private LabelBean label;
            private SubLabelBean subLabel;

            public static class LabelBean implements Serializable {

                private String key;
                private List<String> values;

                public String getKey() {
                    return Methods.decodeHtmlText(key);
                }

                public List<String> getValues() {
                    return values;
                }
            }

            public static class SubLabelBean implements Serializable {

                private String key;
                private List<String> values;

                public String getKey() {
                    return Methods.decodeHtmlText(key);
                }

                public List<String> getValues() {
                    return values;
                }
            }
        }

        public static class BadgeBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Cloneable so that a copy can carry its own isSelected state. clone() makes a shallow
         * copy: the flag is copied, while the name, id and parentId references are shared, which
         * the getters cannot change.
         */
        public static class AttributesBean implements Cloneable, Serializable {

            private String name;

            @Override
            public Object clone() throws CloneNotSupportedException {
                // Object.clone copies each field, so calling setSelected on the copy leaves the
                // original untouched. Because the class implements Cloneable,
                // CloneNotSupportedException is not thrown here.
                return super.clone();
            }

            public Integer getParentId() {
                return parentId;
            }

            /**
             * Boxed Integer that can be null. Compare it with equals, because == on Integer
             * compares references outside the cached range -128 to 127.
             */
            private Integer parentId;
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            private boolean isSelected;

            public Integer getId() {
                return id;
            }

            private Integer id;
            public String getName() {
                return name;
            }

        }

        /**
         * Wraps the denomination lists together with a denomination type and a reward id. Only the
         * inner DenominationBean is exposed.
         */
        public static class DenominationBeanX implements Serializable {

            private DenominationBean denomination;
            private int denominationType;
            private int rewardId;

            public DenominationBean getDenomination() {
                return denomination;
            }

            public static class DenominationBean implements Serializable {

                public List<AmountBean> getIndiaDenomination() {
                    return indiaDenomination;
                }

                /**
                 * Gson fills this list from the JSON key "1", which a Java field name cannot match
                 * because identifiers cannot start with a digit.
                 */
                @SerializedName("1")
                private List<AmountBean> indiaDenomination;

                /**
                 * The label is decoded on each read. The amount is a boxed Double and may be null.
                 */
                public static class AmountBean implements Serializable {

                    private Double amount;
                    private String label;

                    public String getLabel() {
                        return Methods.decodeHtmlText(label);
                    }

                    public Double getAmount() {
                        return amount;
                    }
                }

                /**
                 * Filled from the JSON key "2" in the same way.
                 */
                @SerializedName("2")
                private List<AmountBean> otherCountryDenomination;

            }
        }
    }
}
