/*
 * Supplies the display text for the feed visibility sheet. Each getter prefers a translated string
 * loaded through PrefUtils and falls back to a string resource or fixed English text when the
 * translation, or that particular field, is null or empty. The translation is read once per
 * instance, so a changed stored translation is only seen by a newly created instance.
 */
package com.lanrivel.android.rnr.feed_accessibity;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class PrivateFeedUILabelPresenter {
    private Context context;
    private static PrivateFeedUILabelPresenter privateFeedUILabelPresenter;
    private TranslationResponse translationResponse;

    /**
     * Creates a new instance on every call and stores it in the static field, so each call
     * re-reads the stored translation.
     */
    public static PrivateFeedUILabelPresenter getInstance(Context context) {
        privateFeedUILabelPresenter = new PrivateFeedUILabelPresenter(context);
        return privateFeedUILabelPresenter;
    }

    private PrivateFeedUILabelPresenter(Context context) {
        this.context = context;
        translationResponse = getTranslationResponse();
    }

    private TranslationResponse getTranslationResponse() {
        return PrefUtils.getTranslation(context);
    }

    public String getPrivateFeedLabel() {
        // For example, a translation whose private feed label is "" counts as empty under
        // TextUtils.isEmpty, so the string resource is returned.
        if (translationResponse == null || TextUtils.isEmpty(translationResponse.getPrivateFeedLabel())) {
            return context.getString(R.string.private_feeds_label);
        } else {
            return translationResponse.getPrivateFeedLabel();
        }
    }

    public String getPrivateButtonLabel() {
        if (translationResponse == null || TextUtils.isEmpty(translationResponse.getSendFeedPrivatelyLabels())) {
            // The remaining fallbacks are literal English strings rather than resources, so they
            // do not follow the device locale.
            return "Send this privately";
        } else {
            return translationResponse.getSendFeedPrivatelyLabels();
        }
    }

    public String getPubliclyButtonLabel() {
        if (translationResponse == null || TextUtils.isEmpty(translationResponse.getSendFeedPubliclyLabels())) {
            return "Send this publicly";
        } else {
            return translationResponse.getSendFeedPubliclyLabels();
        }
    }

    public String getPubliclyDescLabel() {
        if (translationResponse == null || TextUtils.isEmpty(translationResponse.getPublicFeedDescLabel())) {
            return "Feed will be visible to everyone on the platform.";
        } else {
            return translationResponse.getPublicFeedDescLabel();
        }
    }

    public String getPrivatelyDescLabel() {
        if (translationResponse == null || TextUtils.isEmpty(translationResponse.getPrivateFeedDescLabels())) {
            return "Feed will be visible to you and receiver only.";
        } else {
            return translationResponse.getPrivateFeedDescLabels();
        }
    }

}
