// Stand-in for com.google.firebase.iid.FirebaseInstanceId: Play services can't run here, so tokens are made locally.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The current token; a new one is made on first use and after deleteInstanceId(). As with the
     * real SDK, a new token is handed to the app's FirebaseMessagingService (onNewToken) through
     * an intent started on the application.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            Context app = currentApplication();
            if (app != null) {
                Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                        .setPackage(app.getPackageName())
                        .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
                // The service is the one declared for MESSAGING_EVENT, as with the real SDK.
                List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                        new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
                if (!found.isEmpty()) {
                    intent.setClassName(app.getPackageName(), found.get(0).serviceInfo.name);
                }
                try {
                    app.startService(intent);
                } catch (IllegalStateException | SecurityException e) {
                    // Background start not allowed: the token is still returned.
                }
            }
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
