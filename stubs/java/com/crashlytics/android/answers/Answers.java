// Stand-in for Fabric's com.crashlytics.android.answers.Answers: the real SDK can't run here.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    /** Throws IllegalStateException before Fabric.with(..) was called, like the real SDK. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    /** Events are only logged locally: there is no Answers backend here. */
    public void logCustom(CustomEvent event) {
        Log.d("Answers", "logCustom " + event);
    }
}
