package com.lanrivel.android.rnr.model.bean;

import org.json.JSONObject;

/**
 * Message of a server reply, read with Gson or from a JSONObject error body.
 */
public class ResponseError {
    private String message;

    public ResponseError() {
    }

    /**
     * A body without "message" leaves the message null.
     */
    public ResponseError(JSONObject object) {
        if (object != null && !object.isNull("message")) {
            message = object.optString("message");
        }
    }

    public String getMessage() {
        return message;
    }
}
