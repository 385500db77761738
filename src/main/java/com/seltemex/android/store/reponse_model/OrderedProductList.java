/*
 * Summary row for one order in an order list: id, placed date, sale price, quantity, current
 * status id and name, item names and currency. Getters cover every field except the status name
 * and currency code.
 */
package com.seltemex.android.store.reponse_model;

public class OrderedProductList {

    private int orderId;
    private long orderPlacedDate;
    private double salePrice;
    private int productQuantity;
    private int currentOrderLineItemStatusId;
    private String currentOrderLineItemStatusName;
    private String productItemNames;
    private String currencyCode;
    private String currencySymbol;


    public double getSalePrice() {
        return salePrice;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public long getOrderPlacedDate() {
        return orderPlacedDate;
    }

    public int getCurrentOrderLineItemStatusId() {
        return currentOrderLineItemStatusId;
    }

    public String getProductItemNames() {
        return productItemNames;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
