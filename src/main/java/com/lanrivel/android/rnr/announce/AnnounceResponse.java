package com.lanrivel.android.rnr.announce;

/**
 * On success the message may be null when the response carried no text.
 */
public interface AnnounceResponse {

    /**
     * Called when a service request has completed successfully.
     * @param message custom message received from API
     */
    void success(String message);

    /**
     * Called when a service request fails to execute completely.
     * @param responseCode code which we received while processing the reqeust
     * @param responseMessage message which we received while processing the request
     */
    void failed(int responseCode, String responseMessage);
}
