/*
 * Holds the offset of the notification page to fetch. As an int, it defaults to 0 when it is never
 * set.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the notification page offset.
 */
public class FetchNotificationRequest extends ServiceBaseRequest {
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
