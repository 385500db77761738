package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Callback for getFacebookPreview; disconnected() comes before failed() on HTTP 412.
 */
public interface FacebookPreviewResponse {
    void success(FacebookPreview facebookPreview);

    void disconnected();

    void failed(VolleyError error);
}
