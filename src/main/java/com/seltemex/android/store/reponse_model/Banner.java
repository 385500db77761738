/*
 * Holds one banner entry: alt text, image URL, id, sequence and start and end dates. Only the URL
 * is readable.
 */
package com.seltemex.android.store.reponse_model;

public class Banner {
    private String bannerAltText;
    private String bannerUrl;
    private int bannerId;
    private int sequence;
    private String startDate;
    private String endDate;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
