/*
 * Request body for the survey list, with an offset/limit paging window and a completion flag.
 * completedSurvey is false unless setCompletedSurvey(true) is called. offset and limit start at 0,
 * and no value is range-checked.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Paging and completion filter for the survey list.
 */
public class SurveyListRequest extends ServiceBaseRequest {
    private int offset;
    private int limit;
    private boolean completedSurvey;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isCompletedSurvey() {
        return completedSurvey;
    }

    public void setCompletedSurvey(boolean completedSurvey) {
        this.completedSurvey = completedSurvey;
    }
}
