/*
 * Request that pairs a cart entry id with a new item quantity; both setters store values as given.
 */
package com.seltemex.android.store.request_model;

public class UpdateCartQty extends ServiceBaseRequest {
    private int cartId;
    private int itemQuantity;

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
