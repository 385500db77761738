/*
 * Holds three read-only connection flags, one per network. There is no setter, so a plain new
 * instance reports false for each.
 */
package com.lanrivel.android.rnr.socialsharing;

/**
 * Connection status of each social account.
 */
public class SocialAccountStatus {
    private boolean linkedin;
    private boolean twitter;
    private boolean yammer;

    public boolean isLinkedin() {
        return linkedin;
    }

    public boolean isTwitter() {
        return twitter;
    }

    public boolean isYammer() {
        return yammer;
    }
}
