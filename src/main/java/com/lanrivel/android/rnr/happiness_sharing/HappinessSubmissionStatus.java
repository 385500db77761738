/*
 * Holds the user-active flag read by getHappinessValue; it is false unless set.
 */
package com.lanrivel.android.rnr.happiness_sharing;

public class HappinessSubmissionStatus {

    private boolean userActiveInd;

    public boolean isUserActiveInd() {
        return userActiveInd;
    }
}
