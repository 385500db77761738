package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the id of the feed to delete.
 */
public class DeleteFeedRequest extends ServiceBaseRequest {
    private long feedId;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }
}
