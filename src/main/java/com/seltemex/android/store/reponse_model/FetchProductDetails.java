/*
 * Request model that adds a product title to ServiceBaseRequest, with a matching getter and
 * setter.
 */
package com.seltemex.android.store.reponse_model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class FetchProductDetails extends ServiceBaseRequest {

    private String productTitle;

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }
}
