/*
 * Takes an API response string that another component has already fetched and saves it through
 * PrefUtils on a background worker. Callers go through startStoreConfigService, which packs the
 * response into the "name" extra and a numeric id into the "id" extra, then starts the service.
 * onHandleIntent reads both values back, and a switch on the id picks the one PrefUtils store
 * method for that response. Some responses are stored as the raw JSON string, while others are
 * first parsed by Gson into a model class or a typed list. Because IntentService handles queued
 * intents one at a time, the stores run in the order they were started.
 */
package com.lanrivel.android.rnr.presenters;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.GiftConfig;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserDashboardWidget;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.translation_response.AnnounceScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.AppreciateScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.GiftScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.MenuHomeScreenLabels;
import com.lanrivel.android.rnr.model.translation_response.NewsFeedScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.ScreenUILabels;
import com.lanrivel.android.rnr.model.translation_response.SpotScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishWallTranslationResponse;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

/**
 * As an IntentService, each start request is processed on a single worker thread, and the service
 * stops itself once its queue is empty.
 */
public class StoreConfigProcess extends IntentService {


    private static final String TAG = "StoreConfigProcess";

    /**
     * IntentService uses the name passed to super to name its worker thread.
     */
    public StoreConfigProcess() {
        super("StoreConfigProcess");
    }

    /**
     * Delegates to IntentService, which returns null, so this service can only be started, not
     * bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Runs on the IntentService worker thread, not the main thread. The activity taken from the
     * application is used only as the Context argument for PrefUtils, so every store call depends
     * on what the application returns there at that moment.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Activity activity = ((MyperksApplication) getApplicationContext()).getActivity();
        // A null intent or a missing "name" extra yields a null response. In that case the whole
        // switch is skipped and nothing is stored.
        String response = intent != null ? intent.getStringExtra("name") : null;
        // One Gson instance per intent, shared by whichever case parses the response.
        Gson gson = new Gson();
        if (intent != null && response != null) {
            // -1 is the fallback when the "id" extra is absent. No case matches -1, so such an
            // intent reaches the default branch and is only logged.
            int serviceType = intent.getIntExtra("id", -1);
            String json = response;
            // The "id" extra tells which API response the "name" extra carries
            switch (serviceType) {
                case 4201:
                    // Raw-string cases like this one hand the JSON straight to PrefUtils; this
                    // service neither parses nor checks it.
                    PrefUtils.storeThemeConfig(activity, json);
                    Logger.i(TAG, "Successfully update fetchThemeConfig");
                    break;
                case 4132:
                    PrefUtils.storeUserConfig(activity, json);
                    Logger.i(TAG, "Successfully update fetchUserConfig");
                    break;
                case 4117:
                    PrefUtils.storeMenu(activity, json);
                    Logger.i(TAG, "Successfully update fetchMenu");
                    break;
                case 4119:
                    PrefUtils.storeHappinessConfig(activity, json);
                    Logger.i(TAG, "Successfully update fetchHappinessConfig");
                    break;
                case 4133:
                    PrefUtils.storeReportAbuseList(activity, json);
                    Logger.i(TAG, "Successfully update getReportAbuseList");
                    break;
                case 4228:
                    PrefUtils.storeFeedFilterList(activity, json);
                    Logger.i(TAG, "Successfully updated fetchFeedFilter");
                    break;
                case 4113:
                    PrefUtils.storeUserDetails(activity, json);
                    Logger.i(TAG, "Successfully update fetchUserDetails");
                    break;
                case 4368:
                    Logger.d(TAG, "Translation fetched successfully");
                    // Parsed single-object cases like this one turn the JSON into a model with
                    // gson.fromJson before storing. A parse exception here is not caught inside
                    // this case, so it propagates out of onHandleIntent.
                    PrefUtils.storeTranslation(
                            activity,
                            gson.fromJson(json, TranslationResponse.class)
                    );
                    break;
                case 4230:
                    Logger.d(TAG, "fetchWishScreenField - successfully fetched wish screen field!");
                    PrefUtils.storeWishScreenFields(
                            activity,
                            gson.fromJson(json, WishScreenFields.class)
                    );
                    break;
                case 4136:
                    PrefUtils.storeWishCategory(activity, json);
                    Logger.d(TAG, "fetchWishCategories - successfully fetched wish categories!");
                    break;
                case 4369:
                    PrefUtils.storeWishScreenTranslation(
                            activity,
                            gson.fromJson(json, WishScreenTranslationResponse.class)
                    );
                    Logger.d(TAG, "fetchWishScreenTranslation - successfully fetched wish translation!");
                    break;
                case 4401:
                    PrefUtils.storeWishWallTranslation(
                            activity,
                            gson.fromJson(json, WishWallTranslationResponse.class)
                    );
                    Logger.d(TAG, "fetchWishWallTranslation - wish wall translation fetched successfully!");
                    break;
                case 4166:
                    PrefUtils.storeAppreciateConfig(activity, gson.fromJson(json, AppreciateConfig.class));
                    Logger.d(TAG, "fetchAppreciateScreenConfig - successfully fetched appreciate config!");
                    break;
                case 4356:
                    // List payloads are read through an anonymous TypeToken subclass so Gson knows
                    // the element type at runtime, which generic erasure would otherwise hide.
                    // Without it, the elements would come back as generic maps rather than
                    // FeelingData objects.
                    try {
                        PrefUtils.storeAppreciationFeelings(activity, gson.fromJson(json,
                                new TypeToken<List<FeelingData>>() {

                                }.getType()));
                        Logger.d(TAG, "fetchAppreciateScreenFeelings - successfully fetched appreciate feelings!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 4167:
                    try {
                        PrefUtils.storeAppreciateAttributes(activity, gson.fromJson(json, new TypeToken<List<BadgesBean>>() {

                        }.getType()));
                        Logger.d(TAG, "fetchAppreciateScreenAttributes - successfully fetched appreciate attributes!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                // Case 65 parses the same ecard list type as case 106 further down, but stores it
                // through a different PrefUtils method. The id alone decides which stored list is
                // replaced.
                case 65:
                    try {
                        PrefUtils.storeAppreciateEcards(activity, gson.fromJson(json, new TypeToken<List<UserResponse.Ecards>>() {

                        }.getType()));
                        Logger.d(TAG, "fetchAppreciateScreenEcard - successfully fetch appreciate ecards!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 4371:
                    PrefUtils.storeAppreciateScreenTranslation(
                            activity,
                            gson.fromJson(json, AppreciateScreenTranslationResponse.class)
                    );
                    Logger.d(TAG, "fetchAppreciateScreenTranslation - data fetched successfully!");
                    break;
                case 4372:
                    PrefUtils.storeTranslationApiAppreciateScreenFields(
                            activity,
                            gson.fromJson(json, AppreciateScreenFields.class)
                    );
                    Logger.d(TAG, "fetchAppreciateScreenField - data fetched successfully!");
                    break;
                case 4440:
                    PrefUtils.storeGiftConfig(activity, gson.fromJson(json, GiftConfig.class));
                    Logger.d(TAG, "fetchGiftScreenConfig - successfully fetched gift config!");
                    break;
                // Some cases log before storing and others after, so a log line does not by itself
                // show that the store call completed.
                case 4370:
                    Logger.d(TAG, "fetchGiftScreenTranslation - successfully fetched gift translation!");
                    PrefUtils.storeGiftScreenTranslation(
                            activity,
                            gson.fromJson(json, GiftScreenTranslationResponse.class)
                    );
                    break;
                case 4229:
                    Logger.d(TAG, "fetchGiftScreenFields - successfully fetched wish screen field!");
                    PrefUtils.storeGiftScreenFields(
                            activity,
                            gson.fromJson(json, GiftScreenFields.class)
                    );
                    break;
                case 4373:
                    Logger.d(TAG, "fetchRewardScreenTranslation - successfully fetched reward translation!");
                    PrefUtils.storeRewardScreenTranslation(
                            activity,
                            gson.fromJson(json, RewardScreenTranslationResponse.class)
                    );
                    break;
                case 4374:
                    Logger.d(TAG, "fetchRewardScreenFields - successfully fetched reward translation!");
                    PrefUtils.storeRewardScreenFields(
                            activity,
                            gson.fromJson(json, RewardScreenFields.class)
                    );
                    break;
                case 4388:
                    Logger.d(TAG, "fetchAnnounceScreenTranslation - announce translation fetched successfully!");
                    PrefUtils.storeAnnounceScreenTranslation(
                            activity,
                            gson.fromJson(json, AnnounceScreenTranslationResponse.class)
                    );
                    break;
                case 4389:
                    Logger.d(TAG, "fetchAnnounceScreenFields - data fetched successfully!");
                    PrefUtils.storeAnnounceScreenField(
                            activity,
                            gson.fromJson(json, AnnounceScreenFieldsResponse.class)
                    );
                    break;
                case 4375:
                    PrefUtils.storeHomeMenuScreenFields(activity,
                            gson.fromJson(json, MenuHomeScreenLabels.class));
                    Logger.d(TAG, "fetchHomeMenuScreenFields successfully updated");
                    break;
                case 4376:
                    PrefUtils.storeHappinessScreenUILabels(activity,
                            gson.fromJson(json, ScreenUILabels.class));
                    Logger.d(TAG, "fetchHappinessLabelsFields successfully updated");
                    break;
                // Cases 4376 and 4377 both parse ScreenUILabels and differ only in the PrefUtils
                // target, so the same JSON shape is saved to different places depending on the id.
                case 4377:
                    PrefUtils.storeReportAbuseScreenUILabels(activity,
                            gson.fromJson(json, ScreenUILabels.class));
                    Logger.d(TAG, "fetchReportAbuseFieldsUILabels successfully updated");
                    break;
                case 4357:
                    PrefUtils.storeUserDashboardWidget(activity,
                            gson.fromJson(json, UserDashboardWidget.class));
                    Logger.d(TAG, "fetchUserDashboardWidget successfully updated");
                    break;
                case 4402:
                    try {
                        PrefUtils.storeActiveLanguages(activity, gson.fromJson(json, new TypeToken<List<LanguageData>>() {
                        }.getType()));
                        Logger.d(TAG, "fetchLanguages successfully updated");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 4241:
                    PrefUtils.storeFeedFiltersScreenFields(activity, json);
                    Logger.d(TAG, "fetchFeedScreenFields successfully updated");
                    break;
                case 4400:
                    Logger.d(TAG, "fetchSpotScreenField - spot screen fields fetched successfully!");
                    PrefUtils.storeSpotScreenFieldTranslation(
                            activity,
                            gson.fromJson(json, SpotScreenFields.class)
                    );
                    break;
                case 4359:
                    // Cases 4359 and 4358 parse different budget classes, RewardBudget and
                    // RewardDetails.UserBudget, and feed separate store methods.
                    PrefUtils.storeGroupBudget(activity, gson.fromJson(json, RewardBudget.class));
                    Logger.d(TAG, "fetchGroupBudget successfully updated");
                    break;
                case 4358:
                    PrefUtils.storeUserBudget(activity, gson.fromJson(json, RewardDetails.UserBudget.class));
                    Logger.d(TAG, "fetchUserBudget successfully updated");
                    break;
                case 4404:
                    try {
                        // The TypeToken here gives Gson the List of User element type, for the
                        // same erasure reason as the other list cases.
                        PrefUtils.storeSuggestedUser(activity
                                , gson.fromJson(json, new TypeToken<List<User>>() {
                                        }.getType()
                                )
                        );
                        Logger.d(TAG, "fetchSuggestedSearchUser - successfully fetch suggested users for search!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 4385:
                    PrefUtils.storeNewsFeedScreenTranslation(activity
                            , gson.fromJson(json, NewsFeedScreenTranslationResponse.class)
                    );
                    Logger.d(TAG, "fetchNewsFeedTranslation successfully updated");
                    break;
                case 4393:
                    Logger.d(TAG, "fetchSpotScreenTranslation - spot translation fetched successfully!");
                    PrefUtils.storeSpotScreenTranslation(activity
                            , gson.fromJson(json, SpotScreenTranslationResponse.class)
                    );
                    break;
                case 4148:
                    Logger.d(TAG, "fetchSpotScreenAttribute - successfully fetched spot attributes!");
                    try {
                        PrefUtils.storeSpotAttributes(activity, gson.fromJson(json, new TypeToken<List<BadgesBean>>() {

                        }.getType()));
                        Logger.d(TAG, "fetchSpotScreenEcard - successfully fetched spot ecard!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 106:
                    try {
                        PrefUtils.storeSpotEcard(activity, gson.fromJson(json, new TypeToken<List<UserResponse.Ecards>>() {

                        }.getType()));
                        Logger.d(TAG, "fetchSpotScreenEcard - successfully fetched spot ecard!");
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    break;
                case 4150:
                    Logger.d(TAG, "fetchSpotScreenConfig - successfully fetched spot config!");
                    PrefUtils.storeSpotConfig(activity, gson.fromJson(json, MonetrayPraiseConfig.class));
                    break;
                case 4384:
                    PrefUtils.storeWidgetScreenTranslations(activity, gson.fromJson(json, WidgetScreenTranslationResponse.class));
                    Logger.d(TAG, "fetchWidgetScreenTranslations successfully updated");
                    break;
                case 77:
                    // Case 77 keeps its ecard response as a raw string, unlike cases 65 and 106,
                    // which parse ecard lists into UserResponse.Ecards.
                    PrefUtils.storeEcard(activity, json);
                    Logger.d(TAG, "fetchWishEcard - successfully fetched wish ecard!");
                    break;
                case 448:
                    // Cases 448, 449 and 450 all parse UserData and differ only in the store
                    // method called. None of them writes a log line on success.
                    PrefUtils.storeBirthdayUsers(activity, gson.fromJson(json, UserData.class));
                    break;
                case 450:
                    PrefUtils.storeJobAnniversaryUsers(activity, gson.fromJson(json, UserData.class));
                    break;
                case 449:
                    PrefUtils.storeMarriageAnniversaryUsers(activity, gson.fromJson(json, UserData.class));
                    break;
                case 4233:
                    // Stored as the raw string with no log line, like the other raw-string cases
                    // except for the missing log.
                    PrefUtils.storeWidgetConfig(activity, json);
                    break;
                default:
                    // Any id without a case, including the -1 fallback, is logged here and its
                    // response is dropped.
                    Logger.d(TAG,"default switch case");
            }
        }
    }

    /**
     * Puts serviceId under "id" and response under "name", the same keys onHandleIntent reads
     * back. For example, startStoreConfigService(context, json, 4201) sends onHandleIntent into
     * case 4201, which passes json unchanged to PrefUtils.storeThemeConfig. A null response is
     * accepted here, but onHandleIntent then stores nothing.
     */
    public static void startStoreConfigService(Context context, String response, int serviceId) {
        Intent intent = new Intent(context, StoreConfigProcess.class);
        intent.putExtra("id", serviceId);
        intent.putExtra("name", response);
        // startService only queues the work, and the store happens later on the worker thread. A
        // caller cannot rely on the value being saved as soon as this method returns.
        context.startService(intent);
    }



}
