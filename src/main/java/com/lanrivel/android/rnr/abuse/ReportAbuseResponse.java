/*
 * Callback for reportAbuse: onSuccess receives text to show, and errorOccured receives the Volley
 * failure.
 */
package com.lanrivel.android.rnr.abuse;

import com.android.volley.VolleyError;

public interface ReportAbuseResponse{

    void onSuccess(String message);
    void errorOccured(VolleyError error);
}
