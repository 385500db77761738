package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Callback for getSocialAccounts; success() gets null when the response is null.
 */
public interface SocialAccountStatusResponse {
    void success(SocialAccountStatus socialAccountStatus);

    void failed(VolleyError error);
}
