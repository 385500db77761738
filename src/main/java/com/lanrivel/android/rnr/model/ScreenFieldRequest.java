/*
 * Request that extends ServiceBaseRequest with a global indicator, a subtype id and an id. Only id
 * has a setter, so globalInd stays null and subtypeId stays 0 unless filled some other way.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class ScreenFieldRequest extends ServiceBaseRequest {

    private Boolean globalInd;
    private long subtypeId;
    private int id;

    public Boolean getGlobalInd() {
        return globalInd;
    }

    public long getSubtypeId() {
        return subtypeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
