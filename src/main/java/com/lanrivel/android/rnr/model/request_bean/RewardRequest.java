/*
 * Request body for granting a reward, holding the reward id and type, the recipients and cc users
 * as User lists, a budget group and attributes as Id wrappers, a denomination amount, citation,
 * team name, a label pair, an ecard, nomination field responses, a platform string and an attached
 * File. Callers fill it through setters, and the outer class's only getters are for file and
 * rewardTypeId. The nested Id, RewardLabel, KeyValue and Ecard classes are Serializable holders
 * that wrap ids or key and value strings so they nest inside the body.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.nomination_form.RewardNominationFieldResponse;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class RewardRequest extends ServiceBaseRequest {

    /**
     * rewardId
     * rewardTo :
     * budgetGroup : .
     * denomination : .
     * citation : .
     * nominationFieldResponse
     * file : null
     * ccUserList
     * attributeList
     * rewardLabel
     * teamName
     */


    private Long rewardId;
    /**
     * Stores the references to the lists passed in, so later changes to those lists show up in the
     * request.
     */
    private List<User> rewardTo;
    /**
     * Wrapped in Id, so the budget group is carried as its numeric id alone rather than as a full
     * object.
     */
    private Id budgetGroup;
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination;
    private String citation;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Held as a reference to the File passed in, and unlike most fields here it has a getter.
     */
    private File file;
    private List<Id> attributeList;
    private String teamName;
    private Ecard ecard;

    public void setEcard(Ecard ecard) {
        this.ecard = ecard;
    }

    /**
     * Set as a RewardLabel that holds two KeyValue pairs, a label and a subLabel, each with its
     * own key and value.
     */
    private RewardLabel rewardLabel;
    private List<RewardNominationFieldResponse> nominationFieldResponse;
    private List<User> ccUserList;

    public void setNominationFieldResponse(List<RewardNominationFieldResponse> nominationFieldResponse) {
        this.nominationFieldResponse = nominationFieldResponse;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    private String userPlatform;

    public void setCcUserList(List<User> ccUserList) {
        this.ccUserList = ccUserList;
    }

    public void setDenomination(RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination) {
        this.denomination = denomination;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public void setBudgetGroup(Id budgetGroup) {
        this.budgetGroup = budgetGroup;
    }

    public void setRewardTo(List<User> rewardTo) {
        this.rewardTo = rewardTo;
    }

    public void setAttributeList(List<Id> attributeList) {
        this.attributeList = attributeList;
    }

    public void setRewardLabel(RewardLabel rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(Integer rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }

    /**
     * Boxed Integer, so it is null until setRewardTypeId is called.
     */
    private Integer rewardTypeId;

    /**
     * Wraps one boxed Integer id, which stays null if never set.
     */
    public static class Id implements Serializable {
        private Integer id;

        public void setId(Integer id) {
            this.id = id;
        }
    }

    private Integer rewardAmount;

    public static class RewardLabel implements Serializable {
        /**
         * label : {"key":"LABEL1K1","value":"LABEL1V1"}
         * subLabel : {"key":"LABEL2K2","value":"LABELV2V2"}
         */

        private KeyValue label;
        private KeyValue subLabel;

        public void setLabel(KeyValue label) {
            this.label = label;
        }

        public void setSubLabel(KeyValue subLabel) {
            this.subLabel = subLabel;
        }
    }

    /**
     * Key and value strings, where key can only be set while value can be both set and read.
     */
    public static class KeyValue implements Serializable{
        /**
         * key : LABEL1K1
         * value : LABEL1V1
         */

        private String key;
        private String value;

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Wraps one boxed Long ecard id.
     */
    public static class Ecard implements Serializable {
        /**
         * id : 466
         */

        private Long id;

        public void setId(Long id) {
            this.id = id;
        }
    }
}
