package com.seltemex.android.store.request_model;

/**
 * A new review of a product: title, text and a star rating.
 */
public class UserReview extends ServiceBaseRequest {
    private String title;
    private String body;
    private int productId;
    private float rating;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
