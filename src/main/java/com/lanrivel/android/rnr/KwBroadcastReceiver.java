/*
 * Logs each broadcast it receives and does nothing else with it; a static list of notification
 * text is exposed beside it.
 */
package com.lanrivel.android.rnr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrivel.android.rnr.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class KwBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = KwBroadcastReceiver.class.getSimpleName();
    /**
     * Static, so one list is shared by every caller; the getter returns this same list, so changes
     * made through it are seen by all readers.
     */
    private static List<String> notificationText = new ArrayList<>();
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
    }

    public static List<String> getNotificationText() {
        return notificationText;
    }

    public static void setNotificationId(int id) {
    }
}
