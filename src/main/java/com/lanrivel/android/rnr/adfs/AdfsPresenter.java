/*
 * Opens AdfsLoginActivity for a result, passing the sign-in URL and employee id as extras and
 * using a fade transition.
 */
package com.lanrivel.android.rnr.adfs;

import android.app.Activity;
import android.content.Intent;

import com.lanrivel.android.rnr.R;

public class AdfsPresenter {

    /**
     * Request code given to startActivityForResult; the token result comes back to the launching
     * activity under this code.
     */
    public static final int GET_ACCESS_TOKEN_FROM_ADFS_SERVER = 1001;

    private Activity activity;

    public AdfsPresenter(Activity activity) {
        this.activity = activity;
    }

    public void moveToADFSServer(String url, String employeeId) {
        Intent intent = new Intent(activity, AdfsLoginActivity.class);
        intent.putExtra("employeeId", employeeId);
        intent.putExtra("adfs_url", url);
        activity.startActivityForResult(intent, GET_ACCESS_TOKEN_FROM_ADFS_SERVER);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
