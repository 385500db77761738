/*
 * Request body for reacting to a comment, holding a comment id, a reaction type, a platform string
 * and a liked flag, each set through its own setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class CommentLikeRequest extends ServiceBaseRequest {

    /**
     * Primitive long, so it reads 0 until setCommentId is called.
     */
    private long commentId;

    private Integer reactionType;

    public void setReactionType(Integer reactionType) {
        this.reactionType = reactionType;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    private String userPlatform;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    /**
     * Defaults to false on a new instance, and it is one of only two fields here, with commentId,
     * that has a getter.
     */
    private boolean hasLiked;

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }
}
