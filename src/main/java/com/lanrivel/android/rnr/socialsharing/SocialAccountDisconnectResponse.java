package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Callback for disconnectAccount; alreadyDisconnected() comes before failed() on HTTP 422.
 */
public interface SocialAccountDisconnectResponse {
    void success(String message);

    void alreadyDisconnected();

    void failed(VolleyError error);
}
