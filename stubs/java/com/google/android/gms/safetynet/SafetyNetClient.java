// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNetClient: no reCAPTCHA service here.
package com.google.android.gms.safetynet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class SafetyNetClient {
    final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    /**
     * Completes on the main looper with a locally made token (there is no reCAPTCHA challenge to
     * pass here).
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(final String siteKey) {
        final Task<SafetyNetApi.RecaptchaTokenResponse> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.setResult(new SafetyNetApi.RecaptchaTokenResponse(UUID.randomUUID().toString()));
            }
        });
        return task;
    }
}
