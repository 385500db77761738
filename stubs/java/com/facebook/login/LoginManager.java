// Stand-in for Facebook's com.facebook.login.LoginManager: the Facebook SDK needs an app id and can't run here.
package com.facebook.login;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /** No Facebook session is ever opened here, so there is nothing to clear. */
    public void logOut() {
    }
}
