/*
 * Holds total, utilized and available counts along with a title, and exposes only available
 * through a getter.
 */
package com.lanrivel.android.rnr.model.request_bean;

public class MonetaryPraise {
    /**
     * total : 7855
     * utilized : 0
     * available : 7855
     * widgetTitle : Google Play
     */

    private int total;
    private int utilized;
    private int available;
    private String widgetTitle;

    public int getAvailable() {
        return available;
    }
}
