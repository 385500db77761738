/*
 * Request body for fetching feeds, filled only through setters with a filter string, event and
 * filter types, a recent flag, an offset and a user id.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class FeedsRequest extends ServiceBaseRequest {

    private String feedFilter;
    /**
     * eventType, filterType and userId are boxed and stay null when not set, while recent and
     * offset default to false and 0.
     */
    private Integer eventType, filterType;
    private boolean recent;
    private int offset;
    private Integer userId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFeedFilter(String feedFilter) {
        this.feedFilter = feedFilter;
    }
}
