/*
 * Write-only request for creating a poll. The name, option URLs, validity date and tagged group
 * ids are set through setters and have no getters.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

public class PollRequest extends ServiceBaseRequest {

    private String name;
    private List<PollOptionUrl> options;
    /**
     * The date is boxed, so an unset validity date stays null rather than 0.
     */
    private Long validityDate;
    private List<Integer> taggedGroupList;

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<PollOptionUrl> options) {
        this.options = options;
    }


    public void setTaggedGroupList(List<Integer> taggedGroupList) {
        this.taggedGroupList = taggedGroupList;
    }

    public void setValidityDate(Long validityDate) {
        this.validityDate = validityDate;
    }
}
