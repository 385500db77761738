/*
 * Request for products: catalog type, category filter, sort order, start position and number of
 * products are set through setters. The brand and price filters are typed as Object and have no
 * setters here, so within this class they stay null.
 */
package com.seltemex.android.store.request_model;

public class GetProducts extends ServiceBaseRequest {

    private int catalogType;
    private String categoryFilter;
    private Object brandFilter;
    private String sortBy;
    private int numberOfProducts;
    private int start;
    private Object priceLowFilter;
    private Object priceHighFilter;

    public int getCatalogType() {

        return catalogType;
    }

    public void setCatalogType(int catalogType) {
        this.catalogType = catalogType;
    }

    public void setCategoryFilter(String categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public void setNumberOfProducts(int numberOfProducts) {
        this.numberOfProducts = numberOfProducts;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
