// Stand-in for Play services' com.google.android.gms.analytics.Tracker: the real service can't run here.
package com.google.android.gms.analytics;

public class Tracker {
    final String trackingId;
    final int configResId;

    Tracker(String trackingId, int configResId) {
        this.trackingId = trackingId;
        this.configResId = configResId;
    }
}
