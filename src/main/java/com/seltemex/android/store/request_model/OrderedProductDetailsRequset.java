package com.seltemex.android.store.request_model;

/**
 * Carries the order id sent as the orderId query parameter.
 */
public class OrderedProductDetailsRequset extends ServiceBaseRequest {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
