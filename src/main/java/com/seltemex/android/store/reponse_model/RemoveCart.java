package com.seltemex.android.store.reponse_model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * This pojo is use to remove product from cart.
 */
public class RemoveCart extends ServiceBaseRequest {

    /**
     * Carries only cartId, unlike AddCart, which sends a product id and prices.
     */
    private int cartId;

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
