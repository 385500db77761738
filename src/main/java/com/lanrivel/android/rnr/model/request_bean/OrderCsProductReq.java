/*
 * Request body for ordering a product, holding a country id, a product id and free-text user
 * remarks, all of which stay null until set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class OrderCsProductReq extends ServiceBaseRequest {
    private Long countryId;

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setUserRemarks(String userRemarks) {
        this.userRemarks = userRemarks;
    }

    private Long productId;
    private String userRemarks;


}
