/*
 * Clears a fixed set of stored entries by passing key names, one call per key, to
 * PrefUtils.clearSharedPreferenceData. A single shared instance is created lazily by getInstance
 * and keeps the context it was first given. clearStoredDataFromSharedPreferences runs every
 * clearing group with that stored context. The public per-screen method can also be called
 * directly with any context.
 */
package com.lanrivel.android.rnr.presenters;

import android.content.Context;

import com.lanrivel.android.rnr.util.PrefUtils;

public class ClearCachePresenter {
    /**
     * Set on the first getInstance call and reused for every later call in the same process.
     */
    private static ClearCachePresenter clearCachePresenter;
    private Context context;
    private static final String TAG = "ClearCachePresenter";

    private ClearCachePresenter(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored. Later calls return the same instance and
     * ignore their argument, so clearStoredDataFromSharedPreferences always works with the first
     * context ever passed.
     */
    public static ClearCachePresenter getInstance(Context context) {
        if (clearCachePresenter == null) {
            clearCachePresenter = new ClearCachePresenter(context);
        }
        return clearCachePresenter;
    }

    /**
     * Every group below receives the context stored at construction, not one supplied by the
     * caller of this method.
     */
    public void clearStoredDataFromSharedPreferences() {
        clearScreenSpecificConfigData(context);
        clearScreenSpecificLocalStorageData(context);
        clearOtherScreenSpecificLocalStorageData(context);
        clearSuggestedUserSearchData(context);
    }

    /**
     * Public, so a caller can clear just the screen translation and field keys, using its own
     * context instead of the stored one.
     */
    public void clearScreenSpecificLocalStorageData(Context context) {
        PrefUtils.clearSharedPreferenceData(context, "WishScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "WishScreenFields");
        PrefUtils.clearSharedPreferenceData(context, "GiftScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "GiftScreenFields");
        PrefUtils.clearSharedPreferenceData(context, "AppreciateScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "TranslationApiAppreciateScreenFields");
        PrefUtils.clearSharedPreferenceData(context, "RewardScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "TranslationApiRewardScreenField");
        PrefUtils.clearSharedPreferenceData(context, "WallOfFameScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "ProfileScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "UserProfileScreenField");
        PrefUtils.clearSharedPreferenceData(context, "AnnounceScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "AnnounceScreenFields");
        PrefUtils.clearSharedPreferenceData(context, "PollScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "QuizScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "QuizScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "SpotScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "SpotScreenFields");
        PrefUtils.clearSharedPreferenceData(context, "WishWallTranslation");
        PrefUtils.clearSharedPreferenceData(context, "AdvancedFilterScreenTranslation");
        PrefUtils.clearSharedPreferenceData(context, "SurveyScreenTranslation");
    }


    /**
     * Covers the cached lookup lists for appreciation, spot and wish screens, such as feelings,
     * attributes, ecards and wish categories, under the key names shown.
     */
    private void clearOtherScreenSpecificLocalStorageData(Context context) {
        PrefUtils.clearSharedPreferenceData(context, "AppreciationFeelings");
        PrefUtils.clearSharedPreferenceData(context, "AppreciationAttributes");
        PrefUtils.clearSharedPreferenceData(context, "AppreciationEcards");
        PrefUtils.clearSharedPreferenceData(context, "ecards");
        PrefUtils.clearSharedPreferenceData(context, "wish_category");
        PrefUtils.clearSharedPreferenceData(context, "SpotEcards");
        PrefUtils.clearSharedPreferenceData(context, "SpotAttributes");
    }


    /**
     * A single key, kept apart from the screen groups, so a full clear also drops the cached
     * suggested-user search results.
     */
    private void clearSuggestedUserSearchData(Context context) {
        PrefUtils.clearSharedPreferenceData(context, "SuggestedUserKey");
    }

    private static void clearScreenSpecificConfigData(Context context) {
    }

}
