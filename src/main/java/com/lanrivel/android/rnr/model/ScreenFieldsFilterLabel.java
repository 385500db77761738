/*
 * Filter entries from a JSON response, with keys "276" to "280" each mapped by Gson to a
 * ScreenFields. Only the entry under "277" is exposed through a getter.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class ScreenFieldsFilterLabel extends ServiceBaseResponse {
    @SerializedName("276")
    private ScreenFields countryFilterInformation;
    @SerializedName("277")
    private ScreenFields globalFilterInformation;
    @SerializedName("278")
    private ScreenFields companyFilterInformation;
    @SerializedName("279")
    private ScreenFields unitFilterInformation;
    @SerializedName("280")
    private ScreenFields myFeedFilterInformation;

    /**
     * Returns null if "277" is absent from the response.
     */
    public ScreenFields getGlobalFilterInformation() {
        return globalFilterInformation;
    }
}
