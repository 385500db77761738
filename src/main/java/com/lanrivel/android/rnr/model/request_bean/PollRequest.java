package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Vote body of POST /poll/vote: id is the chosen option.
 */
public class PollRequest extends ServiceBaseRequest {
    private long id;
    private Long pollId;

    public void setId(long id) {
        this.id = id;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }
}
