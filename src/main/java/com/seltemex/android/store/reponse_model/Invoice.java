/*
 * Holds an order invoice: cart total, loyalty discount, currency, shipping mail, cart lines and
 * billing address, plus a payment gateway response map. The nested BillingAddressBean is a
 * separate class from the top-level one of the same name in this package. Its getCompleteAddress
 * joins the address parts into one multi-line string.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

public class Invoice {

    private String message;
    private boolean containElectronicVoucher;
    private String nativeCurrencyCode;
    private double totalCartAmount;
    private double loyaltyDiscount;
    private int orderId;
    private String shippingMailId;
    private String nativeCurrencySymbol;
    private String paymentTypeMethod;
    private String orderDate;
    private User user;
    private PgResponseMapBean pgResponseMap;
    private BillingAddressBean billingAddress;
    private List<Cart> cartItems;
    private boolean orderCompletedIndicator;

    public BillingAddressBean getBillingAddress() {
        return billingAddress;
    }

    public double getTotalCartAmount() {
        return totalCartAmount;
    }

    public double getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public String getNativeCurrencySymbol() {
        return nativeCurrencySymbol;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public List<Cart> getCartItems() {
        return cartItems;
    }


    public static class BillingAddressBean {
        private String pinCode;
        private String mobileNumber;
        private String stateName;
        private String cityName;
        private String addressLine1;
        private String addressLine2;
        private String countryName;
        private String name;

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getPinCode() {
            return pinCode;
        }


        public String getCityName() {
            return cityName;
        }

        /**
         * Builds the address from whichever parts are non-null, and returns an empty string when
         * all are null. With line1 "A", line2 "B", city "C" and pin "1", it yields "A,\nB,\nC- 1".
         * When the city is null but a pin is set, it returns early with ",\n " plus the pin, so
         * the pin is not appended a second time. A null line1 leaves a leading separator, as in
         * ",\nB".
         */
        public String getCompleteAddress() {
            String address = "";
            if (getAddressLine1() != null) {
                address += getAddressLine1();
            }
            if (getAddressLine2() != null) {
                address += (",\n") + getAddressLine2();
            }
            if (getCityName() != null) {
                address += ",\n" + getCityName();
            } else if (getPinCode() != null) {
                return address + ",\n " + getPinCode();
            }
            if (pinCode != null) {
                address += "- " + pinCode;
            }
            return address;
        }

    }

    /**
     * Raw gateway response fields kept under the gateway's own capitalised names. None of them has
     * an accessor.
     */
    public static class PgResponseMapBean {

        private String RespCode;
        private String TxnID;
        private String Amount;
        private String RRN;
        private String Reserve3;

    }
}
