package com.seltemex.android.store.reponse_model;

/**
 * A titled section of the product page (description, terms, ...) with its HTML content.
 */
public class ProductSpecification {
    private String title;
    private String origionalContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigionalContent() {
        return origionalContent;
    }

    public void setOrigionalContent(String origionalContent) {
        this.origionalContent = origionalContent;
    }
}
