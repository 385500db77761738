/*
 * Serializable order request built up through setters. It holds the loyalty points applied,
 * whether shipping is required, a contact mail and mobile number, a product string, the payment
 * type and the billing and shipping address ids. Each setter stores its value as given, and
 * toString joins every field into one string.
 */
package com.seltemex.android.store.request_model;

import java.io.Serializable;

public class PlaceOrder extends ServiceBaseRequest implements Serializable {

    private double loyaltyPointApplied;
    private boolean shippingAddressRequired;
    private String shippingMailId;
    private String productStr;
    private String mobileNbr;
    private String paymentTypeName;
    /**
     * A boxed Integer, so it can hold null, while shippingId is a plain int that defaults to 0
     * when never set.
     */
    private Integer billingId;
    private int shippingId;

    public void setBillingId(Integer billingId) {
        this.billingId = billingId;
    }

    public void setShippingId(int shippingId) {
        this.shippingId = shippingId;
    }

    public void setLoyaltyPointApplied(double loyaltyPointApplied) {
        this.loyaltyPointApplied = loyaltyPointApplied;
    }

    public void setShippingAddressRequired(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
    }

    public void setShippingMailId(String shippingMailId) {
        this.shippingMailId = shippingMailId;
    }

    public void setProductStr(String productStr) {
        this.productStr = productStr;
    }

    public void setMobileNbr(String mobileNbr) {
        this.mobileNbr = mobileNbr;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    /**
     * No separator comes between a value and the next label, so the output reads like
     * "loyaltyPointApplied :10.0shippingAddressRequired :true...".
     */
    @Override
    public String toString() {
        return "loyaltyPointApplied :" + loyaltyPointApplied
                +  "shippingAddressRequired :" + shippingAddressRequired
                +  "shippingMailId :" + shippingMailId
                +  "productStr :" + productStr
                +  "mobileNbr :" + mobileNbr
                +  "paymentTypeName :" + paymentTypeName
                +  "billingId :" + billingId
                +  "shippingId :" + shippingId;
    }


}
