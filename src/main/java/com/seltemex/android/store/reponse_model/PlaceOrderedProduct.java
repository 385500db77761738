/*
 * Holds the service's reply to placing an order. This covers order and status ids, amounts as
 * ints, loyalty points, addresses, currency, payment type, cart lines, and the PGRequest used to
 * continue at the payment gateway. Getters expose the gateway request, order id, loyalty points
 * applied, total cart and net selling amounts, shipping mail and cart items. The other fields have
 * no accessor.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

public class PlaceOrderedProduct {

    private int netSellingAmount;
    private int loyaltyPointApplied;
    /**
     * Carries the gateway parameters as one Serializable object that can be passed on whole. Its
     * own pgUrl is separate from the pgUrl field of this class.
     */
    private PGRequest pgRequest;
    private String mobileNbr;
    private int orderId;
    private BillingAddressBean billingAddress;
    private ShippingAddressBean shippingAddress;
    private int orderStatusId;
    private boolean shippingAddressRequired;
    private String orderCurrencyCd;
    private String pgUrl;
    private String shippingMailId;
    private int paymentStatusId;
    private boolean containBrandedProduct;
    private String specialInstruction;
    private int loyaltyDiscount;
    private String analyticsString;
    private int originalCurrencyExchangeRate;
    private int actualRedemptionAmount;
    private int totalCartAmount;
    private int shippingCharge;
    private String shippingMessage;
    private String paymentTypeName;
    private int paymentTypeId;
    private int pointRedemptionAmount;
    private String productStr;
    private int orderCurrencyId;
    private int companyCurrencyExchangeRate;
    private int userId;
    private boolean containsBillingAddress;
    private String userName;
    private boolean hasRewardSpecificProduct;
    private boolean containElectronicVoucher;
    private int orderTypeId;
    private boolean containsPhysicalProduct;
    private List<Cart> cartItems;
    private boolean orderCompletedIndicator;
    private boolean rewardSpecificProductInd;
    private boolean containsShippingAddress;

    public PGRequest getPgRequest() {
        return pgRequest;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getLoyaltyPointApplied() {
        return loyaltyPointApplied;
    }

    public int getTotalCartAmount() {
        return totalCartAmount;
    }

    public int getNetSellingAmount() {
        return netSellingAmount;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public List<Cart> getCartItems() {
        return cartItems;
    }

    /**
     * Both nested address beans hold only a mobile number and a name, with no accessors.
     */
    public static class BillingAddressBean {


        private String mobileNumber;
        private String name;
    }

    public static class ShippingAddressBean {

        private String mobileNumber;
        private String name;


    }
}
