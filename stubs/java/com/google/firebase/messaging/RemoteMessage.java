// Stand-in for com.google.firebase.messaging.RemoteMessage: Firebase messaging can't run here; a push is built from its data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    /** A message carrying this data payload (a test can deliver it to onMessageReceived). */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
