/*
 * Product record returned by a service. It carries money and points prices, brand, description,
 * terms, image and paging fields, all filled by deserialization. Only the description, image path,
 * id, points price, title and terms have getters.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class CSProduct extends ServiceBaseResponse {

    private String brandDescription;
    private Long limit;
    private Double salePricePoints;
    /**
     * Fields typed Object accept any JSON shape; Gson turns them into generic maps, lists or
     * primitives.
     */
    private Object productDenominationList;
    private Long productId;
    private ImagePath imagePath;
    private String title;
    private Long offset;
    private Long currencyId;
    private Object user;
    private Long companyId;
    private Object productTypeId;
    private String description;
    private Long countryId;
    private Object count;
    private Double salePrice;
    private String tnc;
    private String brand;
    private Long quantity;

    public String getDescription() {
        return description;
    }

    public ImagePath getImagePath() {
        return imagePath;
    }

    public Long getProductId() {
        return productId;
    }

    public Double getSalePricePoints() {
        return salePricePoints;
    }

    public String getTitle() {
        return title;
    }

    public String getTnc() {
        return tnc;
    }
}
