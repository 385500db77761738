package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Callback for connectAccount; success() gets the redirect URL or "". alreadyConnected() comes
 * before failed() on HTTP 412.
 */
public interface SocialAccountConnectResponse {
    void success(String redirectUrl);

    void alreadyConnected();

    void failed(VolleyError error);
}
