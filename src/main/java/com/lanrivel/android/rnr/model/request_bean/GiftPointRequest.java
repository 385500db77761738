/*
 * Request body for gifting points, holding a message, a recipient wrapped in ToBean, an amount, a
 * platform string and a private-feed flag, all written through setters with no getters.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.Serializable;

public class GiftPointRequest extends ServiceBaseRequest {


    /**
     * message : string
     * to : {"id":0}
     * amount : 0
     */

    private String message;
    private ToBean to;
    /**
     * Boxed Long, so an amount that was never set stays null rather than 0.
     */
    private Long amount;
    private String userPlatform;

    public void setPrivateFeedInd(Boolean privateFeedInd) {
        this.privateFeedInd = privateFeedInd;
    }

    private Boolean privateFeedInd;

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Serializable wrapper whose one field is the recipient's id.
     */
    public static class ToBean implements Serializable {
        private long id;

        public void setId(long id) {
            this.id = id;
        }
    }
}
