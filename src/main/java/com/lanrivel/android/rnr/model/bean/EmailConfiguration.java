/*
 * Holds login settings: whether to show login, the login type, an SSO redirect url and an auth
 * key, plus nested user details that lead to the company thanks flag and the account config. Every
 * class here is Serializable and exposes only getters.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

public class EmailConfiguration implements Serializable {
    private boolean showLoginInd;
    private int loginTypeId;
    private EmailUserDetails userDetails;
    private String ssoRedirectUrl;
    private String authKey;

    public EmailUserDetails getUserDetails() {
        return this.userDetails;
    }


    public boolean isShowLoginInd() {
        return this.showLoginInd;
    }

    public int getLoginTypeId() {
        return this.loginTypeId;
    }

    /**
     * The getter is named SsoDirectUrl but returns ssoRedirectUrl.
     */
    public String getSsoDirectUrl() {
        return this.ssoRedirectUrl;
    }

    public String getAuthKey() {
        return this.authKey;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing EmailConfiguration.
     */
    public class EmailUserDetails implements Serializable {
        private CompanyDetails company;
        private UserDetails.UserAccountConfig userAccountConfig;

        public UserDetails.UserAccountConfig getUserAccountConfig() {
            return this.userAccountConfig;
        }

        public CompanyDetails getCompany() {
            return this.company;
        }
    }

    public class CompanyDetails implements Serializable {
        private boolean thanksInd;

        public boolean isThanksInd() {
            return this.thanksInd;
        }
    }
}
