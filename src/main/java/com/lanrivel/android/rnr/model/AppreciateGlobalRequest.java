/*
 * Request that adds one boolean global flag to the base service request, read and written through
 * its accessors.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class AppreciateGlobalRequest extends ServiceBaseRequest {
    private boolean globalInd;

    public boolean isGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(boolean globalInd) {
        this.globalInd = globalInd;
    }

}
