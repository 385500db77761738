/*
 * Holds a product's full detail. This includes text such as about, how to redeem, terms and
 * validity, plus pricing, stock, category ids, flags, experience types and a list of denomination
 * subproducts. likedByUser is the one field with a setter, so a caller can toggle it locally.
 * Subproducts sort through compareTo: items with a non-zero quantity come before zero-quantity
 * ones, and ties order by ascending denomination.
 */
package com.seltemex.android.store.reponse_model;

import java.util.List;

/**
 * This pojo is use to product details.
 */
public class ProductDetails {


    private String imagePath1;
    private String deliveryTime;
    private String attribute29;
    private int salePrice;
    private String brand;
    private boolean companyBrandedFlag;
    private double sourcingFeeAmount;
    private int topCategoryId;
    private boolean colorIndicator;
    private String attribute8;
    private String about;
    private String categoryPath;
    private int partnerId;
    private int stockQuantity;
    private boolean availabilityFlag;
    private String categoryName;
    private String attribute30;
    private List<ExperienceTypes> experienceTypes;
    private String longDescription;
    private String statusCode;
    private int productId;
    private String howToRedeem;
    private int productCategoryId;
    private int shippingFeeAmount;
    private String attribute28;
    private String title;
    private String validity;
    private boolean denominationIndicator;
    private int itemScore;
    private String denominationStr;
    private double discountPrice;
    private List<Subproducts> subproducts;
    private String tnc;
    private String keyWords;
    private String rating;
    private int groupId;
    private boolean vatApplicableFlag;
    private String attribute1;
    private boolean sizeIndicator;
    private String addDate;
    private int listPrice;
    private String currencyCode;
    private boolean likedByUser;
    private String groupText;
    private String updateDate;
    private String attribute2;
    private String attribute7;

    public List<ExperienceTypes> getExperienceTypes() {
        return experienceTypes;
    }

    public String getAbout() {
        return about;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getHowToRedeem() {
        return howToRedeem;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public int getProductId() {
        return productId;
    }

    public String getRating() {
        return rating;
    }

    public List<Subproducts> getSubproducts() {
        return subproducts;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }

    public String getValidity() {
        return validity;
    }

    /**
     * Inner class that inherits the selected flag from ProductSelectionStatus. Every value,
     * including quantity and denomination, is held as a String and parsed only when compared.
     */
    public class Subproducts extends ProductSelectionStatus implements Comparable{

        private String listPrice;
        private String denomination;
        private String productId;
        private String quantity;

        public String getListPrice() {
            return listPrice;
        }

        public String getDenomination() {
            return denomination;
        }

        public String getProductId() {
            return productId;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * Orders by parsed quantity, with zero-quantity items last, then by denomination when
         * quantities match. For example, quantity 0 against 5 gives 1, 5 against 0 gives -1, and 2
         * against 5 is negative. Equal quantities 3 with denominations 100 and 50 give a positive
         * result. A quantity or denomination that is null or not an integer throws
         * NumberFormatException, and a non-Subproducts argument throws ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            Subproducts data = (Subproducts) o;
            int dataQuantity = Integer.parseInt(data.getQuantity());
            int quantity = Integer.parseInt(this.quantity);
            if (quantity == 0 && dataQuantity != 0) {
                return 1;
            } else if (quantity == dataQuantity) {
                // The explicit -1 branch matches what Integer.compare returns for a smaller
                // denomination, so both paths give ascending denomination order.
                if (Integer.parseInt(denomination)< Integer.parseInt(data.getDenomination())) {
                    return -1;
                }else{
                    return Integer.compare(Integer.parseInt(denomination), Integer.parseInt(data.getDenomination()));
                }
            } else if (dataQuantity == 0) {
                return -1;
            } else {
                return Integer.compare(quantity, dataQuantity);
            }

        }
    }

    /**
     * Inner class holding a label and name pair, both readable.
     */
    public class ExperienceTypes {
        private String label;
        private String name;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }
    }
}
