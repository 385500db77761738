/*
 * Carries the billing and shipping address lists from a response; the getters return the stored
 * lists themselves, which stay null if never filled.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

public class UserAddressResponse {

    private List<BillingAddressBean> billingAddress;
    private List<ShippingAddressBean> shippingAddress;

    public List<BillingAddressBean> getBillingAddress() {
        return billingAddress;
    }

    public List<ShippingAddressBean> getShippingAddress() {
        return shippingAddress;
    }
}
