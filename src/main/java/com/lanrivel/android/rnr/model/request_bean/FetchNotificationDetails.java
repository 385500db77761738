package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the feed id whose details are fetched.
 */
public class FetchNotificationDetails extends ServiceBaseRequest {
    private Long feedId;

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }
}
