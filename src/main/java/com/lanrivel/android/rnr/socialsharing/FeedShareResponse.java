package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Callback for shareFeedOnSocial; disconnected() comes before failed() on HTTP 412.
 */
public interface FeedShareResponse {
    void success(String message);

    void disconnected();

    void failed(VolleyError error);
}
