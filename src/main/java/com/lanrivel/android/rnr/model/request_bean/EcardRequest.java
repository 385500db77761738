/*
 * Request body holding a nullable globalInd flag, a nullable typeId and a primitive activityId,
 * each with a getter and a setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class EcardRequest extends ServiceBaseRequest {

    /**
     * Boxed Boolean, so unset means null, unlike activityId, which defaults to 0.
     */
    private Boolean globalInd;

    public Boolean getGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(Boolean globalInd) {
        this.globalInd = globalInd;
    }

    private Integer typeId;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    private int activityId;
}
