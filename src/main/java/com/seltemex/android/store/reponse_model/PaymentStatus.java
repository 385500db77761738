/*
 * Holds the outcome of a payment. This includes order id and status, payment type, totals,
 * discounts, shipping charge, gateway transaction ids and message, billing and shipping addresses,
 * flags about the kinds of product ordered, and the raw gateway response. Only the order id,
 * shipping mail, gateway response map and payment message are readable. The nested
 * PgResponseMapBean, BillingAddressBean and ShippingAddressBean are separate from the same-named
 * classes in Invoice, PlaceOrderedProduct and this package. The amount fields here are int, while
 * Invoice holds its totals as double.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

public class PaymentStatus {

    private String nativeCurrencySymbol;
    private String shippingMailId;
    private String pgTransactionId;
    private int totalDiscountAmount;
    private int shippingCharge;
    private int paymentTypeId;
    private int orderCurrencyId;
    private int orderTypeId;
    private boolean rewardSpecificProductInd;
    private boolean containBrandedProduct;
    private String orderTypeName;
    private int userId;
    private String pgPaymentMessage;
    private int totalCartAmount;
    private String statusCompletedDate;
    private int pgPaymentAmount;
    private PgResponseMapBean pgResponseMap;
    private String paymentStatusName;
    private String paymentTypeName;
    private String pgResponse;
    private BillingAddressBean billingAddress;
    private ShippingAddressBean shippingAddress;
    private boolean containsBillingAddress;
    private String userName;
    private boolean hasRewardSpecificProduct;
    private int orderStatusId;
    private boolean containsShippingAddress;
    private boolean processVoucher;
    private boolean containElectronicVoucher;
    private int netSellingPrice;
    private String specialInstruction;
    private int loyaltyDiscount;
    private String statusPlacedDate;
    private int pgResponseCode;
    private boolean containsPhysicalProduct;
    /**
     * Declared with a wildcard element type, so items can be read only as Object. Invoice and
     * PlaceOrderedProduct type their cartItems as Cart.
     */
    private List<?> cartItems;
    private boolean orderCompletedIndicator;
    private String pgOnlinePaymentId;
    private boolean shippingAddressRequired;
    private String statusInProcessDate;
    private String nativeCurrencyCode;
    private String orderStatusName;
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public PgResponseMapBean getPgResponseMap() {
        return pgResponseMap;
    }

    public String getPgPaymentMessage() {
        return pgPaymentMessage;
    }

    /**
     * Holds only a recipient name and has no accessor.
     */
    public static class ShippingAddressBean {

        private String name;
    }

    /**
     * Field names keep underscores and lower-case forms, unlike the rest of the class. If these
     * objects are filled by matching field names, renaming a field would leave it empty. Getters
     * expose the approval code, merchant and gateway transaction ids, and the charge total.
     */
    public static class PgResponseMapBean {

        private String response_hash;
        private String approval_code;
        private String dcc_rate_source;
        private String txndatetime;
        private String dcc_accepted;
        private String dcc_foreign_currency_iso_alpha_code;
        private String status;
        private String merchantTransactionId;
        private String oid;
        private String chargetotal;
        private String ipgTransactionId;
        private String currency;
        private String paymentMethod;
        private String txndate_processed;
        private String dcc_foreign_currency_iso_numeric_code;
        private String dcc_foreign_amount;
        private String dcc_rate;
        private String dcc_rate_source_timestamp;
        private String terminal_id;
        private String dcc_margin_rate_percentage;

        public String getApproval_code() {
            return approval_code;
        }

        public String getMerchantTransactionId() {
            return merchantTransactionId;
        }

        public String getIpgTransactionId() {
            return ipgTransactionId;
        }

        public String getChargetotal() {
            return chargetotal;
        }
    }

    /**
     * Address fields with no accessors. Unlike Invoice.BillingAddressBean, this class offers no
     * getCompleteAddress.
     */
    public static class BillingAddressBean {

        private String cityName;
        private String mobileNumber;
        private String addressLine1;
        private String stateName;
        private String countryName;
        private String name;
        private String addressLine2;
        private String pinCode;
    }
}
