package com.seltemex.android.store.reponse_model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Request model for the product search; the text is sent as the term query parameter.
 */
public class SearchProduct extends ServiceBaseRequest {
    private String searchText;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
