/*
 * Request that names the comment to delete by its id.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class DeleteCommentRequest extends ServiceBaseRequest {
    private long commentId;

    /**
     * The no-argument constructor leaves commentId at 0.
     */
    public DeleteCommentRequest() {
    }

    public DeleteCommentRequest(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentId() {
        return commentId;
    }
}
