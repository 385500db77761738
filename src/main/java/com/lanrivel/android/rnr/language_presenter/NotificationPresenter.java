/*
 * Provides the notification screen's labels from the stored widget translation, falling back to
 * string resources. The translation is read once in the constructor, and all three getters use
 * that snapshot. Each getter returns the stored text only when the snapshot exists and that text
 * is non-empty.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class NotificationPresenter {
    private Context context;
    /**
     * Null when nothing is stored; every getter checks it before reading.
     */
    private WidgetScreenTranslationResponse notificationTranslations;

    public NotificationPresenter(Context context) {
        this.context = context;
        // This is the same stored widget translation that HomeScreenLabelPresenter reads, but
        // later updates are not seen by this instance.
        notificationTranslations = PrefUtils.getWidgetScreenTranslations(context);
    }

    public String getNotificationScreenLabel() {
        if (notificationTranslations != null && !TextUtils.isEmpty(notificationTranslations.getNotificationLabel())) {
            return notificationTranslations.getNotificationLabel();
        } else {
            return context.getString(R.string.notifications);
        }
    }

    public String getMarkAllAsReadLabel() {
        if (notificationTranslations != null && !TextUtils.isEmpty(notificationTranslations.getMarkAllAsReadLabel())) {
            return notificationTranslations.getMarkAllAsReadLabel();
        } else {
            return context.getString(R.string.mark_all_as_read);
        }
    }

    public String getNoNotificationLabel() {
        if (notificationTranslations != null && !TextUtils.isEmpty(notificationTranslations.getNoNotificationsLabel())) {
            return notificationTranslations.getNoNotificationsLabel();
        } else {
            return context.getString(R.string.no_notification);
        }
    }


}
