/*
 * Request body for posting a comment, holding the text, the target feed id and a platform string,
 * each set through a setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class PostCommentsRequest extends ServiceBaseRequest {
    private String text;
    /**
     * Primitive long, so it reads 0 until setFeedId is called.
     */
    private long feedId;

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String userPlatform;
}
