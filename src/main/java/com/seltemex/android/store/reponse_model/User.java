/*
 * Serializable model of a user's profile along with company, country, currency and loyalty-points
 * settings. Its conversion methods use its own fields: calculatePoints multiplies a price by
 * currencyExchangeRate and divides by pointExchangeRate, and convertPointsToCurrency reverses
 * those steps. Both round their result to two decimals through roundUpDoublePrice. Only id and
 * email have setters in this class.
 */
package com.seltemex.android.store.reponse_model;

import java.io.Serializable;

public class User implements Serializable{

    private Integer id;
    private int userId;
    private int companyId;
    private int activePoints;
    private String companyName;
    private double pointExchangeRate;
    private double currencyExchangeRate;
    private String currencySymbol;
    private String currencyName;
    private int currencyId;
    private int loyaltyTypeId;
    private String pointsLabel;
    private String mobileNumber;
    private String email;
    private String name;
    private int countryId;
    private String mailHeader;
    private String domainUrl;
    private String imageUrl;
    private String countryName;
    private String currencyCd;
    private String department;
    private String designation;
    private Company company;
    private String employeeId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Company getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public int getActivePoints() {
        return activePoints;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getPointExchangeRate() {
        return pointExchangeRate;
    }

    public double getCurrencyExchangeRate() {
        return currencyExchangeRate;
    }

    private double originalCurrencyExchangeRate;


    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getCountryId() {
        return countryId;
    }

    private String logoAvailabilityFlag, countryFlagPath;

    public String getImageUrl() {
        // Works on a local copy, so the stored imageUrl is left unchanged. Every "thumb" becomes
        // "large", so .../thumb/p.png gives .../large/p.png, and null comes back as null.
        String changedImageUrl = imageUrl;
        if (changedImageUrl != null) {
            changedImageUrl = changedImageUrl.replace("thumb", "large");
        }
        return changedImageUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryFlagPath() {
        return countryFlagPath;
    }

    /**
     * With price 10, currencyExchangeRate 2 and pointExchangeRate 0.5: 10 * 2 = 20, then 20 / 0.5
     * = 40.0 points. A pointExchangeRate of 0 gives Infinity, or NaN when the product is 0, before
     * rounding.
     */
    public double calculatePoints(double price){
        double dollar = price * getCurrencyExchangeRate();
        double points = dollar / getPointExchangeRate();
        return roundUpDoublePrice(points);
    }

    /**
     * Undoes calculatePoints: 40 / 2 = 20, then 20 * 0.5 = 10.0, which is the price from the
     * example above.
     */
    public double convertPointsToCurrency(double calculatedPoints){
        double dollar = calculatedPoints / getCurrencyExchangeRate();
        double currency = dollar * getPointExchangeRate();
        return roundUpDoublePrice(currency);
    }

    /**
     * Rounds to the nearest hundredth, not upward: 1.231 becomes 1.23 and 1.236 becomes 1.24.
     */
    public double roundUpDoublePrice(double doublePrice){
        return (double) Math.round(doublePrice * 100d) / 100d;

    }



}
