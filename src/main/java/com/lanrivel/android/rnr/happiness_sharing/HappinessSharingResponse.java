/*
 * Callback receiving a success message, or a failure status and message.
 */
package com.lanrivel.android.rnr.happiness_sharing;

public interface HappinessSharingResponse {
    void success(String message);
    void failed(int status, String message);
}
