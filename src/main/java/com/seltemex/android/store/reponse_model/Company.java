/*
 * Serializable holder for a company's settings: registration status, email header text, logo and
 * domain URLs, points label and several feature flags. Only the registration status is exposed.
 */
package com.seltemex.android.store.reponse_model;

import java.io.Serializable;

public class Company implements Serializable {
    private int registrationStatus;
    private String defaultEmailHeaderText;
    private boolean userRnrFlag;
    private String logoUrl;
    private boolean cashoutInd;
    private String domainUrl;
    private String pointsLabel;
    private boolean rnrFlag;

    public int getRegistrationStatus() {
        return registrationStatus;
    }
}
