package com.seltemex.android.store.reponse_model;

import java.util.List;

/**
 * One section of the country list: a continent title and its countries.
 */
public class CountrySet {
    private String title;
    private List<Country> countryList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
    }
}
