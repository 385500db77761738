/*
 * Background service that runs one configuration, translation or user-data call per received
 * intent, chosen by the int extra "id". IntentService queues the intents and handles them one at a
 * time on its worker thread. Each handling gets the current activity from the application object,
 * obtains the UserConfigAPIs instance for it, and calls the single method mapped to the id.
 * Senders must start the service with an "id" that has a case below; any other value only produces
 * a debug log.
 */
package com.lanrivel.android.rnr.user_profile;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.util.Logger;

public class UserConfigProcess extends IntentService {
    private static final String TAG = "UserConfigProcess";

    /**
     * IntentService uses this name for its worker thread.
     */
    public UserConfigProcess() {
        super("UserConfigProcess");
    }

    /**
     * Binding keeps IntentService's default; work arrives only through started intents handled in
     * onHandleIntent.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The activity comes from the application, not from the intent, so each call runs against
        // whatever activity the application holds at handling time. The UserConfigAPIs instance is
        // obtained even when the intent turns out to be null.
        Activity activity = ((MyperksApplication) getApplicationContext()).getActivity();
        UserConfigAPIs userConfigAPIs = UserConfigAPIs.getInstance(activity);
        if (intent != null) {
            // A missing "id" extra yields -1, which matches no case and falls through to the
            // default log.
            int eventId = intent.getIntExtra("id", -1);

            // Dispatch the requested config/translation fetch by event id
            switch (eventId) {
                // Every case ends in break. Without the break after fetchUserDetails, an id of
                // 4113 would also fall into the next case and run fetchUserDashboardWidget.
                case 4113:
                    userConfigAPIs.fetchUserDetails();
                    break;

                case 4357:
                    userConfigAPIs.fetchUserDashboardWidget();
                    break;
                case 4132:
                    userConfigAPIs.fetchUserConfig();
                    break;
                case 4119:
                    userConfigAPIs.fetchHappinessConfig();
                    break;
                case 4150:
                    userConfigAPIs.fetchSpotScreenConfig();
                    break;
                case 4440:
                    userConfigAPIs.fetchGiftScreenConfig();
                    break;
                case 4166:
                    userConfigAPIs.fetchAppreciateScreenConfig();
                    break;
                case 4167:
                    userConfigAPIs.fetchAppreciateScreenAttributes();
                    break;
                case 4148:
                    userConfigAPIs.fetchSpotScreenAttribute();
                    break;
                case 4117:
                    userConfigAPIs.fetchMenu();
                    break;
                case 4201:
                    userConfigAPIs.fetchThemeConfig();
                    break;
                case 4358:
                    userConfigAPIs.fetchUserBudget();
                    break;
                case 4359:
                    userConfigAPIs.fetchGroupBudget();
                    break;
                case 4135:
                    userConfigAPIs.fetchEcards();
                    break;
                case 4136:
                    userConfigAPIs.fetchWishCategories();
                    break;
                case 4212:
                    userConfigAPIs.fetchWishUserForToday();
                    break;
                case 4229:
                    userConfigAPIs.fetchGiftScreenField();
                    break;
                case 4230:
                    userConfigAPIs.fetchWishScreenField();
                    break;
                case 4241:
                    userConfigAPIs.fetchFeedScreenFields();
                    break;
                case 4228:
                    userConfigAPIs.fetchFeedFilter();
                    break;
                case 4104:
                    userConfigAPIs.fetchAppVersion();
                    break;
                case 4233:
                    userConfigAPIs.fetchWidgetConfig();
                    break;
                case 4356:
                    userConfigAPIs.fetchAppreciateScreenFeelings();
                    break;
                case 4133:
                    // Some ids map to methods not named fetch; they are dispatched the same way,
                    // one call per intent.
                    userConfigAPIs.getReportAbuseList();
                    break;
                case 4114:
                    userConfigAPIs.updateFCMToken();
                    break;
                case 4116:
                    userConfigAPIs.getHappinessValue();
                    break;
                case 4368:
                    userConfigAPIs.fetchTranslation();
                    break;
                case 4371:
                    userConfigAPIs.fetchAppreciateScreenTranslation();
                    break;
                case 4370:
                    userConfigAPIs.fetchGiftScreenTranslation();
                    break;
                case 4369:
                    userConfigAPIs.fetchWishScreenTranslation();
                    break;
                case 4385:
                    userConfigAPIs.fetchNewsFeedTranslation();
                    break;
                case 4401:
                    userConfigAPIs.fetchWishWallTranslation();
                    break;
                case 4402:
                    userConfigAPIs.fetchLanguages();
                    break;
                case 4393:
                    userConfigAPIs.fetchSpotScreenTranslation();
                    break;
                case 4388:
                    userConfigAPIs.fetchAnnounceScreenTranslation();
                    break;
                case 4384:
                    userConfigAPIs.fetchWidgetScreenTranslations();
                    break;
                case 4372:
                    userConfigAPIs.fetchAppreciateScreenFields();
                    break;
                case 4373:
                    userConfigAPIs.fetchRewardScreenTranslation();
                    break;
                case 4374:
                    userConfigAPIs.fetchRewardScreenFields();
                    break;
                case 4375:
                    userConfigAPIs.fetchHomeMenuScreenFields();
                    break;
                case 4376:
                    userConfigAPIs.fetchHappinessLabelsFields();
                    break;
                case 4377:
                    userConfigAPIs.fetchReportAbuseFieldsUILabels();
                    break;
                case 4389:
                    userConfigAPIs.fetchAnnounceScreenFields();
                    break;
                case 4400:
                    userConfigAPIs.fetchSpotScreenFields();
                    break;

                case 4404:
                    userConfigAPIs.fetchSuggestedSearchUser();
                    break;

                // Unmatched ids, including the -1 for a missing extra, are only logged at debug
                // level, and nothing is reported back to the sender.
                default:
                    Logger.d(TAG, "default switch case");
            }
        }
    }
}
