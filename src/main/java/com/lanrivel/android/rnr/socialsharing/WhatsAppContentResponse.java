/*
 * Callback for getWhatsAppContent: the parsed preview on success, the Volley error otherwise.
 */
package com.lanrivel.android.rnr.socialsharing;

import com.android.volley.VolleyError;

public interface WhatsAppContentResponse {
    void success(FacebookPreview facebookPreview);

    void failed(VolleyError error);
}
