/*
 * Handles Firebase Cloud Messaging traffic for the app. Each data message refreshes the
 * notification count on the activity in front, if there is one. Its title, description, type,
 * redirectId and notificationId keys are copied into a NotificationData, which becomes a system
 * notification that opens HomeActivity. New tokens are saved through UserActions, where
 * DeleteTokenService and other callers read them. createNotification and getRedirectIntent are
 * static, so other code can post the same kind of notification; the time passed in serves as both
 * the request code and the notification id.
 */
package com.lanrivel.android.rnr.fcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltemex.android.store.storeapplication.StoreApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.NotificationData;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.api.Notifications;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            if (remoteMessage.getData() != null) {
                // The count refresh needs a foreground activity; without one, the notification is
                // still built below.
                StoreApplication storeApplication = (StoreApplication)getApplication();
                if (storeApplication != null){
                    Activity activity = storeApplication.getCurrentActivity();
                    if (activity != null){
                        Notifications.updateNotificationCount(activity);
                    }
                }
                Logger.e(TAG, " notification data is " + remoteMessage.getData());
                bindDataForCreatingNotification(remoteMessage);
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Persisting here is what fills the token that DeleteTokenService blanks.
        UserActions.setFcmToken(getApplicationContext(),s);
        Logger.e(TAG,"new requested fcm token is onNewToken():" + s);
    }

    private void bindDataForCreatingNotification(RemoteMessage remoteMessage){
        NotificationData data = new NotificationData();
        // A missing key leaves the title or description null, so no notification is posted for it.
        data.setDescription(remoteMessage.getData().get("description"));
        data.setTitle(remoteMessage.getData().get("title"));
        if (remoteMessage.getData().get("type") != null) {
            // A type value that is not a plain integer makes parseInt throw NumberFormatException,
            // and no notification is posted for that message.
            data.setType(Integer.parseInt(remoteMessage.getData().get("type")));
        }
        if (remoteMessage.getData().get("redirectId") != null) {
            data.setRedirectId(remoteMessage.getData().get("redirectId"));
        }
        if (remoteMessage.getData().get("notificationId") != null) {
            data.setNotificationId(remoteMessage.getData().get("notificationId"));
        }

        if (data.getTitle() != null && data.getDescription() != null) {
            createNotification(this, Calendar.getInstance().getTimeInMillis(), data);
        }
    }

    /**
     * function to create custom notification as required.
     */
    public static void createNotification(Context mContext, long time, NotificationData data) {
        Intent intent = getRedirectIntent(mContext, data);
        // Truncating the millisecond time to int keeps its low 32 bits, so messages arriving at
        // different milliseconds get different request codes and their intents do not overwrite
        // each other's extras. FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE is
        // required for pending intents on Android 12 and later.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, (int) time, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "channel-01";

        Notification notification = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.drawable.thanks_app_icon)
                .setTicker(data.getTitle())
                .setWhen(time)
                .setAutoCancel(true)
                .setWhen(time)
                .setContentTitle(data.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getDescription()))
                .setContentIntent(pIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(
                        BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.thanks_app_icon))
                .setContentText(data.getDescription()).build();

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8.0 and later a notification needs an existing channel with the id used by
        // the builder. Creating a channel whose id already exists does not reset the settings the
        // user chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "Thanks";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The same truncated time as the request code, so each message gets its own notification
        // instead of replacing the previous one.
        int value = (int) time;
        notificationManager.notify(value, notification);

    }


    /**
     * function to redirect from system generated notification itself (Push notification)
     *
     * @param context
     * @param data
     * @return
     */
    public static Intent getRedirectIntent(Context context, NotificationData data) {
        // The type is stored under the key "id", while the redirect id goes under
        // "notificationData"; code reading these extras must use the same keys.
        Intent startPage = new Intent(context, HomeActivity.class);

        // attaching data with intent.
        startPage.putExtra("notificationData", data.getRedirectId());
        startPage.putExtra("notificationId", data.getNotificationId());
        startPage.putExtra("id", data.getType());

        return startPage;
    }

}
