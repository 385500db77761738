/*
 * Carries an id and an offset/limit paging window, all as longs, on top of ServiceBaseRequest. All
 * three start at 0 until set, and no setter checks their range.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * User (or follow) id with paging for the follow calls.
 */
public class FollowUserRequest extends ServiceBaseRequest {
    private long id;
    private long offset;
    private long limit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }
}
