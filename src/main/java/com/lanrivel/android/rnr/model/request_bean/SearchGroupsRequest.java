/*
 * Holds the text to search groups by. It is stored unchanged, with no trimming, and stays null
 * until set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the group search text.
 */
public class SearchGroupsRequest extends ServiceBaseRequest {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
