/*
 * Query model for the user search. SearchUserActivity fills in the activity id and the typed text
 * before the request is sent as query parameters.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class SearchUserRequest extends ServiceBaseRequest {


    private Integer activityId;
    private Integer offset;
    private Integer limit;
    private String searchTerm;
    private Boolean globalInd;
    private Boolean exclusionInd;

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Stored as activityId, the field that carries the search mode.
     */
    public void setId(int id) {
        this.activityId = id;
    }

    public void setText(String s) {
        this.searchTerm = s;
    }
}
