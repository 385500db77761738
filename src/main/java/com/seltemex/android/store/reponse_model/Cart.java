/*
 * Holds one cart line as returned by the service: quantity, prices, product and category ids,
 * display strings and several flags. Fields are exposed through getters, and itemQuantity is the
 * one value with a setter, so a caller can change the quantity of a line. clone is public so
 * callers can take a copy before such a change. The copy is a shallow Object.clone: primitive
 * fields are copied, and String fields refer to the same objects.
 */
package com.seltemex.android.store.reponse_model;

public class Cart implements Cloneable {

    private int itemQuantity;
    private double itemPrice;
    private String brand;
    private String categoryName;
    private String imagePath1;
    private String deliveryTime;
    private boolean likedByUser;
    private int partnerId;
    private int stockQuantity;
    private int cartId;
    private int productId;
    private int topCategoryId;
    private String attribute28;
    private double nativeSalePrice;
    private int productCategoryId;
    private String currencyCode;
    private String title;
    private String groupText;
    private double salePrice;
    private boolean companyBrandedFlag;
    private boolean availabilityFlag;
    private String myperksId;
    private boolean vatApplicableFlag;
    private String productName;
    private double listPrice;

    private boolean colorIndicator;
    private boolean sizeIndicator;
    private boolean denominationIndicator;
    public int getItemQuantity() {
        return itemQuantity;
    }

    public double getNativeSalePrice() {
        return nativeSalePrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public double getListPrice() {
        return listPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCartId() {
        return cartId;
    }

    /**
     * Widens Object.clone to public. The class implements Cloneable, so super.clone does not throw
     * CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
