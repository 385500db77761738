/*
 * Describes one electronic voucher listing entry with title, category, image path, rating and
 * indicator flags. Only rating, image path, category name and title have getters; the remaining
 * fields have no accessor.
 */
package com.seltemex.android.store.reponse_model;

public class Evoucher {
    private String title;
    private int topCategoryId;
    private boolean colorIndicator;
    private boolean sizeIndicator;
    private boolean denominationIndicator;
    private float rating;
    private String categoryName;
    private String imagePath1;
    private boolean availabilityFlag;
    private boolean companyBrandedFlag;
    private boolean vatApplicableFlag;
    private boolean likedByUser;

    public float getRating() {
        return rating;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }
}
