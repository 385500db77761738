/*
 * Request body for a review reply. Only body can be read back; productId and reviewId can only be
 * written and stay 0 until their setters are called.
 */
package com.seltemex.android.store.request_model;

/**
 * A reply to a product review.
 */
public class Comment extends ServiceBaseRequest {
    private String body;
    private int productId;
    private int reviewId;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }
}
