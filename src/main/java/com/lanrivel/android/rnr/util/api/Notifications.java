package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.NotificationCount;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.model.request_bean.FetchNotificationDetails;
import com.lanrivel.android.rnr.model.request_bean.FetchNotificationRequest;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

/**
 * This help in fetching the notifications, the notification details and marking notifications as read.
 */
public class Notifications {

    /**
     * Used only when notification details arrive; failures in that call still go to mListener.
     */
    private NotificationDetailsActionListener detailsActionListener;

    /**
     * Receives list results and the errors from both fetch methods, so it must be set whenever
     * either fetch is used.
     */
    private NotificationActionListener mListener;

    public Notifications(NotificationActionListener mListener, NotificationDetailsActionListener detailsActionListener) {
        this.mListener = mListener;
        this.detailsActionListener = detailsActionListener;
    }

    /**
     * This is method which help user to fetch the notifications from back end.
     *
     * @param activity : Activity context
     */
    public void fetchNotification(Activity activity, final int offset) {

        // The offset selects the page; only this request takes a page offset.
        FetchNotificationRequest fetchNotificationRequest = new FetchNotificationRequest();
        fetchNotificationRequest.setOffset(offset);

        Request request = ApiExecutor.build(activity, 4129, new ResponseCallback<List<Notification>>() {
            @Override
            public void onSuccess(List<Notification> data, int requestCode) {
                // Unlike fetchFeeds, this tests offset > 0. An offset of 0 or below is treated as
                // the first page.
                if (offset > 0) {
                    mListener.onFetchingMoreNotifications(data);
                } else {
                    mListener.onFetchingNotifComplete(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mListener.onError(errorCode, message);
            }
        });
        request.withQuery(fetchNotificationRequest);
        request.execute();
    }

    /**
     * This is method which help user to fetch the notifications details from back end by using the feedId.
     *
     * @param activity : Activity context
     * @param feedId   : feedId need to pass  to get the notification details.
     */
    public void fetchNotificationDetails(Activity activity, Long feedId) {
        FetchNotificationDetails fetchNotificationDetails = new FetchNotificationDetails();
        fetchNotificationDetails.setFeedId(feedId);
        Request request = ApiExecutor.build(activity, 4130, new ResponseCallback<NewFeed>() {
            @Override
            public void onSuccess(NewFeed data, int requestCode) {
                detailsActionListener.onFetchNotifDetailComplete(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // A details failure goes to mListener, not detailsActionListener, so both
                // listeners are needed for this call.
                mListener.onError(errorCode, message);
            }
        });
        request.withQuery(fetchNotificationDetails);
        request.execute();
    }

    /**
     * This is method helps user to Mark as read the Notifications on backEnd.
     *
     * @param activity         Activity context
     * @param notificationId-  NotificationId for Marking the particular Notification as read.
     * @param markAsReadResult-MarkReadNotificationListener .
     */
    public void markAsReadNotification(Activity activity, Integer notificationId, final MarkReadNotificationListener markAsReadResult) {

        // A Notification bean carries only the id as the request query; its other fields are left
        // unset.
        Notification notificationIDForMarkAsRead = new Notification();
        notificationIDForMarkAsRead.setNotificationId(notificationId);
        Request request = ApiExecutor.build(activity, 4353, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int requestCode) {
                markAsReadResult.success();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The error code and message are dropped; the listener only learns that the call
                // failed.
                markAsReadResult.onError();
            }
        });
        request.withQuery(notificationIDForMarkAsRead);
        request.execute();
    }

    /**
     * It is used to update the notification count
     * @param activity activity instance
     */
    public static void updateNotificationCount(final Activity activity) {
        // Static so any screen can refresh the badge count; it sends no query.
        Request request = ApiExecutor.build(activity, 4354, new ResponseCallback<NotificationCount>() {
            @Override
            public void onSuccess(NotificationCount data, int requestCode) {
                // The count is stored before the broadcast, so receivers that read it back from
                // preferences see the new value.
                PrefUtils.storeNotificationCount(activity, data);

                // Receivers must register for this exact action string. LocalBroadcastManager
                // delivers only within this app's process.
                Intent intent = new Intent("update_notification_count");
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
                broadcastManager.sendBroadcast(intent);
            }

            @Override
            public void onFailed(int errorCode, String message) {

                // On failure the stored count stays as it was and no broadcast is sent.
                Logger.e("Notifications API call", "updateNotificationCount failed" + message + "error code is " + errorCode);
            }
        });
        request.execute();
    }


    /**
     * This is implemented by the listeners which will call by the API call.
     */
    public interface NotificationActionListener {
        void onFetchingNotifComplete(List<Notification> notifications);

        void onFetchingMoreNotifications(List<Notification> notifications);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * This is implemented by the listeners which will call by the API call.
     */
    public interface NotificationDetailsActionListener {
        void onFetchNotifDetailComplete(NewFeed newFeed);
    }

    /**
     * This is the listener which listening the markAsRead notification.
     */
    public interface MarkReadNotificationListener {
        void success();

        void onError();
    }

}
