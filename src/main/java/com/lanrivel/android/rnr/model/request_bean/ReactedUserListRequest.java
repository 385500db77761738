/*
 * Query values for one page of users who reacted to a feed item: the feed id, a page size and
 * start offset, and the reaction type to filter by.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Feed, paging and reaction type for the reacted-users list.
 */
public class ReactedUserListRequest extends ServiceBaseRequest {
    private long feedId;
    private Integer limit;
    private Integer offset;
    /**
     * Boxed like limit and offset, so any of the three can be left null. Only feedId is a
     * primitive, and it defaults to 0.
     */
    private Integer reactionType;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getReactionType() {
        return reactionType;
    }

    public void setReactionType(Integer reactionType) {
        this.reactionType = reactionType;
    }
}
