/*
 * Request body for adding a product to the cart. On top of ServiceBaseRequest, it carries sale and
 * list prices as strings plus an integer quantity and a product id. It offers setters only, so
 * callers fill each value before use.
 */
package com.seltemex.android.store.reponse_model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * This pojo is use to make cart request model.
 */
public class AddCart extends ServiceBaseRequest {

    private String salePrice;
    private String listPrice;
    private int itemQuantity;
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
