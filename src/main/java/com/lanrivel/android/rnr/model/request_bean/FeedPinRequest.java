/*
 * Request body pairing a feed id with a pin flag.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class FeedPinRequest extends ServiceBaseRequest {

    /**
     * Boxed Long that may be null, while pinFeedInd defaults to false, so an instance with only
     * setFeedId called carries false.
     */
    private Long feedId;
    private boolean pinFeedInd;

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public boolean isPinFeedInd() {
        return pinFeedInd;
    }

    public void setPinFeedInd(boolean pinFeedInd) {
        this.pinFeedInd = pinFeedInd;
    }
}
