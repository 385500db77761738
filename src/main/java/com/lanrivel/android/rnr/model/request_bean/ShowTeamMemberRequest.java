/*
 * Paging request for team members tied to a feed, where offset and limmit pick the window and
 * feedId names the feed.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class ShowTeamMemberRequest extends ServiceBaseRequest {
    /**
     * Both ints read 0 until set, while feedId is a boxed Long that stays null.
     */
    private int offset;
    private int limmit;

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    private Long feedId;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimmit() {
        return limmit;
    }

    public void setLimmit(int limmit) {
        this.limmit = limmit;
    }

}
