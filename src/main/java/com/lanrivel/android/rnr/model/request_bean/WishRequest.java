/*
 * Request body for sending a wish, holding a message, a single recipient wrapped in ToBean, a list
 * of User recipients, an amount, an ecard id, a type id, an attribute and a private-feed flag, all
 * set through setters. ToBean and AttributeBean are Serializable holders, and AttributeBean
 * declares an id, a name and a url but exposes only setId.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.model.bean.User;

import java.io.Serializable;
import java.util.List;

public class WishRequest extends ServiceBaseRequest {

    /**
     * message : mesaagess
     * to : {"id":8261}
     * amount : 100
     * ecardId : 6
     * attribute : {"id":3216,"name":" Test Gift","url":"/test-123"}
     */

    private String message;
    /**
     * to carries one id while toList carries full User objects, and the class sets each one
     * separately without keeping them in step.
     */
    private ToBean to;
    /**
     * amount, ecardId and typeId are boxed, so any that is left unset stays null rather than 0.
     */
    private Long amount;
    private Long ecardId;
    private String userPlatform;
    private Integer typeId;
    private AttributeBean attribute;
    private List<User> toList;

    public void setPrivateFeedInd(Boolean privateFeedInd) {
        this.privateFeedInd = privateFeedInd;
    }

    /**
     * Boxed Boolean, so it is null when setPrivateFeedInd is never called, which is distinct from
     * false.
     */
    private Boolean privateFeedInd;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    public void setToList(List<User> toList) {
        this.toList = toList;
    }

    public static class ToBean implements Serializable {
        private long id;

        public void setId(long id) {
            this.id = id;
        }
    }

    public static class AttributeBean implements Serializable{
        /**
         * id : 1407
         * name : Testing_dubai
         * url : upload/kjv7vtn1lzax8vjd.jpg
         */

        private long id;
        private String name;
        private String url;

        public void setId(long id) {
            this.id = id;
        }

    }
}
