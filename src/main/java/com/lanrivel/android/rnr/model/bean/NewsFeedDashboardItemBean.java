/*
 * Pairs two long counts, fixed by the constructor, with display text, a feature type and an image
 * icon that are set afterwards through setters. Those later fields stay null or 0 until set, and
 * unlike the feed beans this class is not Serializable.
 */
package com.lanrivel.android.rnr.model.bean;

public class NewsFeedDashboardItemBean {
    private long receivedOrAvailable;
    private long givenOrRedeemed;

    /**
     * No setter exists for the two counts, so changing either one takes a new bean. For example,
     * new NewsFeedDashboardItemBean(12, 5) reads 12 and 5 for its whole life.
     */
    public NewsFeedDashboardItemBean(long receivedOrAvailable, long givenOrRedeemed){
        this.receivedOrAvailable = receivedOrAvailable;
        this.givenOrRedeemed = givenOrRedeemed;
    }

    public long getReceivedOrAvailable() {
        return receivedOrAvailable;
    }

    public long getGivenOrRedeemed() {
        return givenOrRedeemed;
    }

    public String getReceivedOrAvailableText() {
        return receivedOrAvailableText;
    }

    public void setReceivedOrAvailableText(String receivedOrAvailableText) {
        this.receivedOrAvailableText = receivedOrAvailableText;
    }

    public String getGivenOrRedeemedText() {
        return givenOrRedeemedText;
    }

    public void setGivenOrRedeemedText(String givenOrRedeemedText) {
        this.givenOrRedeemedText = givenOrRedeemedText;
    }

    private String receivedOrAvailableText;
    private String givenOrRedeemedText;
    private String featureType;

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    /**
     * Plain int that reads 0 until setImageIcon is called.
     */
    private int imageIcon;
}
