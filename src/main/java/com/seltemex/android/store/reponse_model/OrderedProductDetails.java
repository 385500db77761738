/*
 * Describes one ordered product line: order and line ids, quantity, sale price, product name and
 * image, category, currency code and symbol, and expected delivery status. It also holds the list
 * of issued e-vouchers and the line's status history as OrderLineStatus entries. Placed and
 * expected delivery dates are long values, while each voucher keeps its expiryDate as a String
 * next to a long endDate.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

public class OrderedProductDetails {

    private int orderId;
    private long orderPlacedDate;
    private long expectedDeliveryDate;
    private String currencyCode;
    private int orderLineItemId;
    private int productQuantity;
    private double salePrice;
    private String productName;
    private int productId;
    private String productImageUrl;
    private String categoryName;
    private List<EvoucherBean> vouchers;
    private List<OrderLineStatus> orderLineItemStatus;
    private String expectedDeliveryStatus;
    private String currencySymbol;

    public List<EvoucherBean> getVouchers() {
        return vouchers;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public long getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public long getOrderPlacedDate() {
        return orderPlacedDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    /**
     * A non-static inner class, so each voucher instance is tied to an enclosing
     * OrderedProductDetails, and creating one needs an outer object. Only the code, PIN, secret
     * code, claim URL and expiry date are readable.
     */
    public class EvoucherBean {
        private String voucherCode;
        private String voucherNo;
        private Integer productItemId;
        private Double value;
        private String currency;
        private String secretCode;
        private String voucherPin;
        private String voucherGuid;
        private long endDate;
        private String claimUrl;
        private String expiryDate;
        private String emailId;
        private String downloadLink;

        public String getVoucherPin() {
            return voucherPin;
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public String getClaimUrl() {
            return claimUrl;
        }

        public String getSecretCode() {
            return secretCode;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }

    public String getExpectedDeliveryStatus() {
        return expectedDeliveryStatus;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public List<OrderLineStatus> getOrderLineItemStatus() {
        return orderLineItemStatus;
    }
}
