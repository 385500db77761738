/*
 * Paging request for a feed's comments, where offset and limmit pick the window, feedId names the
 * feed and globalInd is a flag, all with getters and setters.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class CommentsRequest extends ServiceBaseRequest {

    /**
     * offset and limmit are primitive ints, so both read 0 until set, and feedId likewise reads 0
     * and globalInd false.
     */
    private int offset;
    private int limmit;
    private long feedId;
    private boolean globalInd;

    public boolean isGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(boolean globalInd) {
        this.globalInd = globalInd;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public int getLimmit() {
        return limmit;
    }

    public void setLimmit(int limmit) {
        this.limmit = limmit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
