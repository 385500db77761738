/*
 * Holds one entry of the social accounts list as a plain bean: an int id, a display name and a
 * boolean status, each with a getter and setter that store the value unchanged and unchecked.
 */
package com.lanrivel.android.rnr.socialsharing;

/**
 * A row of the social accounts list; accountStatus is true when connected.
 */
public class SocialAccount {
    private int id;
    private String accountName;
    private boolean accountStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }
}
