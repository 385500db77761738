package com.lanrivel.android.rnr.single_user_module;

import com.android.volley.VolleyError;

/**
 * Result of the salted single-user login. On success the token is already stored.
 */
public interface LoginResponse {
    void success();

    void failed(VolleyError e);
}
