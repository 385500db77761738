/*
 * Request body for a praise, holding a message, a User recipient, a list of BadgesBean attributes,
 * a list of cc strings, a platform string and an optional ecard id, each set through its own
 * setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.User;

import java.util.List;

public class MonetaryPraiseRequest extends ServiceBaseRequest {

    /**
     * message : string
     * to : {"id":"0"}
     * attribute :
     * userPlatform :

     */

    private String message;
    /**
     * Keeps the reference to the User passed to setTo, so later changes to that object also show
     * up here.
     */
    private User to;

    private List<BadgesBean> attributeList;
    private String userPlatform;


    public void setCcList(List<String> ccList) {
        this.ccList = ccList;
    }

    private List<String> ccList;
    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }
    /**
     * ecardId : null
     */

    private Long ecardId;

    /**
     * ecardId is boxed, so leaving it unset keeps it null.
     */
    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }

    public void setTo(User to) {
        this.to = to;
    }



    public void setAttributeList(List<BadgesBean> attributeList) {
        this.attributeList = attributeList;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
