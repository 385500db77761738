/*
 * Holds a single short link whose full target is to be resolved. The url stays null until it is
 * set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the tiny url to resolve.
 */
public class DeepUrlRequest extends ServiceBaseRequest {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
