/*
 * Entry point for the spot voice flow. The constructor and setLayoutForVoiceAppreciation have
 * empty bodies, and parseError returns the no-internet message regardless of its arguments.
 */
package com.lanrivel.android.rnr.voice_spot;

import android.app.Activity;

import com.lanrivel.android.rnr.R;

public class VoiceSpot {

    public VoiceSpot(Activity activity, String userName) {
    }

    public void setLayoutForVoiceAppreciation() {
    }

    public static String parseError(int position, String response, Activity context) {
        return context.getString(R.string.no_internet_connection);
    }
}
