// Stand-in for com.crashlytics.android.Crashlytics: the real Fabric SDK can't run here.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private final Answers answers = new Answers();

    public Crashlytics() {
    }

    @Override
    public Kit[] getKits() {
        return new Kit[]{answers};
    }
}
