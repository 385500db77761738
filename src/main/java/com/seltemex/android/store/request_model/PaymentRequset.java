/*
 * Declares payment fields but no accessors or constructor, so within this class they hold only
 * Java defaults (0, false, null).
 */
package com.seltemex.android.store.request_model;

public class PaymentRequset extends ServiceBaseRequest {

    private int loyaltyPointApplied;
    private boolean shippingAddressRequired;
    private String shippingMailId;
    private String productStr;
    private String mobileNbr;
    private String paymentTypeName;
    private int billingId;
}
