/*
 * Request body that extends ServiceBaseRequest with a country id and a product type id, each read
 * and written through its own getter and setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class CSProductReq extends ServiceBaseRequest {
    /**
     * Boxed Integer, as is productTypeId, so an id that was never set is null rather than 0.
     */
    private Integer countryId;
    private Integer productTypeId;

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Integer productTypeId) {
        this.productTypeId = productTypeId;
    }
}
