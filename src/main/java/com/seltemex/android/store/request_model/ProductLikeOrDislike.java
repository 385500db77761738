/*
 * Request carrying a single product id, set through its only setter.
 */
package com.seltemex.android.store.request_model;

public class ProductLikeOrDislike extends ServiceBaseRequest {
    private int productId;

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
