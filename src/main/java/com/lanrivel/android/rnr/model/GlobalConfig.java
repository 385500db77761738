/*
 * Serializable set of boolean feature flags. The country feed filter and feed flags are readable,
 * while the appreciate flag has no getter.
 */
package com.lanrivel.android.rnr.model;

import java.io.Serializable;

public class GlobalConfig  implements Serializable {

    private boolean appreciateInd;

    private boolean feedInd;

    private boolean countryFeedFilterInd;

    public boolean isCountryFeedFilterInd() {
        return countryFeedFilterInd;
    }


    public boolean isFeedInd() {
        return feedInd;
    }
}
