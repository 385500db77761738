/*
 * Adds two app version values, a name and a code, both kept as strings, to the shared service
 * response; nothing in the class sets them, and they are only read through getters.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AppVersionInfo extends ServiceBaseResponse {

    private String thanksAndroidVersion;
    private String thanksAndroidVersionCode;


    public String getThanksAndroidVersion() {
        return thanksAndroidVersion;
    }

    public String getThanksAndroidVersionCode() {
        return thanksAndroidVersionCode;
    }
}
