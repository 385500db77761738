/*
 * Resets the Firebase instance ID on the service's worker thread: it logs the stored token,
 * deletes the instance ID, blanks the stored token and then asks Firebase for a new one. If the
 * delete throws IOException, the error is only logged and the stored token is left as it was.
 */
package com.lanrivel.android.rnr.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.io.IOException;

public class DeleteTokenService extends IntentService {
    public static final String TAG = DeleteTokenService.class.getSimpleName();

    public DeleteTokenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Logger.i(TAG,"stored in andorid device token is " + UserActions.getFcmToken(getApplicationContext()));
            // Delete Instance ID token.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Cleared only after the delete succeeds, so the stored value stays blank until
            // MyFirebaseMessagingService.onNewToken saves the next token.
            UserActions.setFcmToken(getApplicationContext(),"");
            Logger.i(TAG,"after delete old token is " + UserActions.getFcmToken(getApplicationContext()) + " blank");

            // The returned value is ignored here; the new token is saved when onNewToken receives
            // it.
            FirebaseInstanceId.getInstance().getToken();

        } catch (IOException e) {
            Logger.e(TAG,e.toString());
        }
    }
}
