/*
 * Pulls user settings, screen labels, budgets, lists of people to greet and ecards from the
 * server, and passes each result on to be stored in the background rather than returning it.
 * Almost every public method follows one pattern. It builds a request from a numeric code with
 * ApiExecutor.build, and for some it attaches a query object with withQuery. It then calls
 * execute, and on success serializes the response back to JSON with Gson and hands that string to
 * StoreConfigProcess.startStoreConfigService under the same code. The three wish-user fetches and
 * the three ecard fetches are instead chained, each starting the next from its own callback. All
 * methods share the one Activity held by the instance returned from getInstance.
 */
package com.lanrivel.android.rnr.user_profile;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSubmissionStatus;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.AppreciateGlobalRequest;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.ScreenFieldRequest;
import com.lanrivel.android.rnr.model.ScreenFieldsFilterLabel;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.ThemeConfig;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.bean.AppVersionInfo;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.GiftConfig;
import com.lanrivel.android.rnr.model.bean.HappinessConfig;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.ReportAbuseItem;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDashboardWidget;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.request_bean.AdvancedSearchRequest;
import com.lanrivel.android.rnr.model.request_bean.EcardRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.lanrivel.android.rnr.model.translation_request.HappinessScreenLabelsRequest;
import com.lanrivel.android.rnr.model.translation_request.TranslateLabelRequest;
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
import com.lanrivel.android.rnr.presenters.StoreConfigProcess;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.Appreciate;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.wishcard.WishPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every method returns void and keeps no result in a field, so callers read the outcome from
 * wherever StoreConfigProcess or PrefUtils put it, not from this object. The only state kept
 * between calls is the Activity.
 */
public class UserConfigAPIs {
    /**
     * Used as the log tag for every Logger call in this class, on success and failure paths alike.
     */
    private static final String TAG = "UserConfigAPIs";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserConfigAPIs userConfigAPIs;
    /**
     * The anonymous callbacks read this field when they run, not when the request is built. A
     * getInstance call made while a request is still pending therefore changes the Activity that
     * its callback passes to the store or to PrefUtils.
     */
    private Activity activity;

    /**
     * Private, so getInstance is the only place an instance is created. That keeps the single
     * shared object the only holder of the Activity.
     */
    private UserConfigAPIs(Activity mActivity) {
        this.activity = mActivity;
    }

    /**
     * One instance is kept. Each call replaces its Activity with the argument, so every request
     * and store call uses the Activity from the latest call.
     */
    public static UserConfigAPIs getInstance(Activity mActivity) {
        // Only the first call reaches the constructor; every later call takes the else branch and
        // updates the existing instance in place.
        if (userConfigAPIs == null) {
            userConfigAPIs = new UserConfigAPIs(mActivity);
        } else {
            userConfigAPIs.activity = mActivity;
        }
        return userConfigAPIs;
    }

    /**
     * Fetches the user's details and stores them. On failure it only logs, so any previously
     * stored details stay as they were.
     */
    public void fetchUserDetails() {
        // The code 4113 appears twice: once to pick the request, and again in the store call to
        // say what the JSON is. The two must be changed together.
        ApiExecutor.build(activity, 4113, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails response, int code) {
                // A null response stores nothing and logs nothing, so a null result cannot be told
                // apart from a call that never returned.
                if (response != null) {
                    // The typed response is turned back into a JSON string because the store call
                    // takes a string, not the object. Any field Gson cannot serialize is lost
                    // here.
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4113);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update UserDetails"+message);
            }
        }).execute();

    }

    /**
     * Fetches the score card labels with code 4233 and stores them under the same code when the
     * response is not null.
     */
    public void fetchWidgetConfig() {
        ApiExecutor.build(activity, 4233, new ResponseCallback<ScoreCardLabel>() {
            @Override
            public void onSuccess(ScoreCardLabel response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4233);
                }
                Logger.i(TAG,"Successfully updated fetchWidgetConfig");
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update WidgetConfig"+message);
            }
        }).execute();
    }

    /**
     * Fetches the menu list. Unlike most list fetches here, it also refuses an empty list.
     */
    public void fetchMenu() {
        ApiExecutor.build(activity, 4117, new ResponseCallback<List<UserMenu>>() {
            @Override
            public void onSuccess(List<UserMenu> userMenu, int code) {
                // A null list and an empty list both take the else branch. For example, a response
                // of [] logs "user menus list is blank" and leaves the stored menu as it was.
                if (userMenu != null && !userMenu.isEmpty()) {
                    String dto = new Gson().toJson(userMenu);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4117);
                } else {
                    Logger.e(TAG,"user menus list is blank");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update Menu"+message);
            }
        }).execute();
    }

    /**
     * Fetches the happiness config under code 4119. The null case is logged as an error rather
     * than passing silently.
     */
    public void fetchHappinessConfig() {
        ApiExecutor.build(activity, 4119, new ResponseCallback<HappinessConfig>() {
            @Override
            public void onSuccess(HappinessConfig response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4119);
                    Logger.i(TAG,"Successfully update fetchHappinessConfig");
                } else {
                    Logger.e(TAG,"Happiness Config is blank");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update HappinessConfig"+message);
            }
        }).execute();
    }

    /**
     * Unlike the other fetches, this does not go through the store service. It writes a single
     * boolean straight into preferences with PrefUtils.
     */
    public void getHappinessValue() {
        ApiExecutor.build(activity, 4116, new ResponseCallback<HappinessSubmissionStatus>() {
            @Override
            public void onSuccess(HappinessSubmissionStatus response, int code) {
                // Three outcomes reach the same preference. A response stores its own flag, and a
                // null response or a failed call both store false.
                if (response != null) {
                    PrefUtils.storeUserActiveIndicator(activity, response.isUserActiveInd());
                } else {
                    PrefUtils.storeUserActiveIndicator(activity, false);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the flag is forced to false rather than left alone. A network error
                // therefore marks the user inactive until a later successful call.
                PrefUtils.storeUserActiveIndicator(activity, false);
            }
        }).execute();
    }

    /**
     * Fetches the user config with code 4132 and stores it only when the response is not null. A
     * failure just logs.
     */
    public void fetchUserConfig() {
        ApiExecutor.build(activity, 4132, new ResponseCallback<UserConfig>() {
            @Override
            public void onSuccess(UserConfig response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4132);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update UserConfig"+message);
            }
        }).execute();
    }

    /**
     * Fetches the report abuse choices. Only null is rejected, so an empty list is still
     * serialized to [] and stored under 4133.
     */
    public void getReportAbuseList() {
        ApiExecutor.build(activity, 4133, new ResponseCallback<List<ReportAbuseItem>>() {
            @Override
            public void onSuccess(List<ReportAbuseItem> response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4133);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update ReportAbuseList"+message);
            }
        }).execute();
    }

    /**
     * Fetches the theme config with code 4201 and stores it when the response is not null.
     */
    public void fetchThemeConfig() {
        ApiExecutor.build(activity, 4201, new ResponseCallback<ThemeConfig>() {
            @Override
            public void onSuccess(ThemeConfig response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4201);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.i(TAG,"Failed update ThemeConfig"+message);
            }
        }).execute();
    }

    /**
     * Fetches the feed filters. As with the report abuse list, an empty list passes the null check
     * and is stored as [].
     */
    public void fetchFeedFilter() {
        ApiExecutor.build(activity, 4228, new ResponseCallback<List<FeedFilter>>() {
            @Override
            public void onSuccess(List<FeedFilter> response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4228);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchFeedFilter "+message);
            }
        }).execute();
    }

    /**
     * Fetches the version info and writes it to preferences through PrefUtils, not through the
     * store service.
     */
    public void fetchAppVersion() {
        ApiExecutor.build(activity, 4104, new ResponseCallback<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo, int code) {
                // Nothing is written unless the version string is present. A response with only a
                // version code therefore stores neither value.
                if (appVersionInfo != null && appVersionInfo.getThanksAndroidVersion() != null) {
                    String version = appVersionInfo.getThanksAndroidVersion();
                    PrefUtils.storeAppMarketVersion(activity, version);
                    // The build code is stored only when it is neither null nor "". A response
                    // with version "5.1" and code "" updates the market version but keeps the old
                    // build code.
                    if (appVersionInfo.getThanksAndroidVersionCode() != null && !appVersionInfo.getThanksAndroidVersionCode().equals("")) {
                        PrefUtils.storeAppMarketBuildVersionCode(activity, appVersionInfo.getThanksAndroidVersionCode());
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // This is the only method that sends its failure to RestClient.handleErrorResponse
                // with the Activity; the others only log.
                RestClient.handleErrorResponse(activity, code, message);
            }
        }).execute();
    }

    /**
     * Sends the device's FCM token to the server with code 4114. The reply body is not used beyond
     * logging.
     */
    public void updateFCMToken(){
        // The request is skipped only when getFcmToken returns exactly "". The else branch then
        // just logs, with no retry.
        if (!"".equals(UserActions.getFcmToken(activity))){
            UpdateGCMIdRequest updateGCMIdRequest = new UpdateGCMIdRequest();
            // The token is read a second time here rather than reused from the check above, so
            // both reads go through UserActions.getFcmToken.
            updateGCMIdRequest.setName(UserActions.getFcmToken(activity));
            Request jsonObjectRequest = ApiExecutor.build(activity, 4114, new ResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response, int code) {
                    Logger.d(TAG,"Success");
                    Logger.d(TAG,"device token successfully updated");
                }

                @Override
                public void onFailed(int code, String message) {
                    Logger.e(TAG,"device token updation failed");
                }
            });
            // The query must be attached before execute, since execute sends the request as built.
            // The token travels as the name field of UpdateGCMIdRequest.
            jsonObjectRequest.withQuery(updateGCMIdRequest);
            jsonObjectRequest.execute();
        }else {
            Logger.e(TAG," FCM token is null");
        }

    }

    /**
     * Fetches the feed screen's filter labels with a ScreenFieldRequest whose id is fixed at 14,
     * and stores them under 4241.
     */
    public void fetchFeedScreenFields(){
        ScreenFieldRequest screenFieldRequest =new ScreenFieldRequest();
        screenFieldRequest.setId(14);
        Request jsonObjectRequest = ApiExecutor.build(activity, 4241, new ResponseCallback<ScreenFieldsFilterLabel>() {
            @Override
            public void onSuccess(ScreenFieldsFilterLabel response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4241);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchFeedScreenFields failed");
            }
        });
        // Attaching the query to the built request and then calling execute is the order every
        // query-bearing method here follows.
        jsonObjectRequest.withQuery(screenFieldRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Fetches the group budget with code 4359 and stores it under the same code when the response
     * is not null.
     */
    public void fetchGroupBudget(){
        ApiExecutor.build(activity, 4359, new ResponseCallback<RewardBudget>() {
            @Override
            public void onSuccess(RewardBudget response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4359);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchGroupBudget failed");
            }
        }).execute();
    }

    /**
     * Fetches the dashboard widget data with code 4357. Only a non-null response reaches the
     * store.
     */
    public void fetchUserDashboardWidget(){
        ApiExecutor.build(activity, 4357, new ResponseCallback<UserDashboardWidget>() {
            @Override
            public void onSuccess(UserDashboardWidget response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4357);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchUserDashboardWidget failed");
            }
        }).execute();
    }

    /**
     * Fetches the user budget, typed as the nested RewardDetails.UserBudget, and stores it under
     * 4358.
     */
    public void fetchUserBudget(){
        ApiExecutor.build(activity, 4358, new ResponseCallback<RewardDetails.UserBudget>() {
            @Override
            public void onSuccess(RewardDetails.UserBudget response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4358);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchUserBudget failed");
            }
        }).execute();
    }

    /**
     * Requests translations for a one-item screen list [29] with type id 920 under code 4368.
     * Several methods below build the same kind of TranslationRequest with other screen ids.
     */
    public void fetchTranslation(){
        // A fresh list is built on each call, so the request never carries ids left over from an
        // earlier call.
        List<Integer> scrIdList =new ArrayList<>();
        scrIdList.add(29);
        TranslationRequest translationRequest =new TranslationRequest();
        translationRequest.setScreenIdList(scrIdList);
        translationRequest.setTypeId(920);
        Request jsonObjectRequest=ApiExecutor.build(activity, 4368, new ResponseCallback<TranslationResponse>() {
            @Override
            public void onSuccess(TranslationResponse response, int code) {
                if (response != null){
                    Logger.d(TAG,"Translation fetched successfully");
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4368);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchTranslation failed");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }


    /**
     * Fetches the labels for the home menu in the user's language, using a TranslateLabelRequest
     * holding twelve translation ids.
     */
    public void fetchHomeMenuScreenFields() {

        // The user details come from what UserActions already holds, not from a new request. If
        // fetchUserDetails has not stored anything yet, this can be null.
        UserDetails mUserDetails = UserActions.getUserDetails(activity);
        TranslateLabelRequest request = new TranslateLabelRequest();

        // The language id is set only when both the details and their language id exist; otherwise
        // the request goes out without one.
        if (mUserDetails != null && mUserDetails.getLanguageId() != null) {
            request.setLanguageId(mUserDetails.getLanguageId());
        }

        // The ids are added in a fixed order, from HOME to CHANGE_PASSWORD, all taken from
        // Constants.TranslationScreenIds. Adding a label to the menu means adding its id here.
        ArrayList<Integer> idList = new ArrayList<>();
        idList.add(Constants.TranslationScreenIds.HOME);
        idList.add(Constants.TranslationScreenIds.LIKE);
        idList.add(Constants.TranslationScreenIds.PROFILE);
        idList.add(Constants.TranslationScreenIds.SHARE);
        idList.add(Constants.TranslationScreenIds.COMMENT);
        idList.add(Constants.TranslationScreenIds.COMMENTS);
        idList.add(Constants.TranslationScreenIds.LIKED);
        idList.add(Constants.TranslationScreenIds.LOGOUT);
        idList.add(Constants.TranslationScreenIds.LIKES);
        idList.add(Constants.TranslationScreenIds.CHANGE_LANGUAGE);
        idList.add(Constants.TranslationScreenIds.SOCIAL_ACCOUNTS);
        idList.add(Constants.TranslationScreenIds.CHANGE_PASSWORD);

        // The list is set on the request before the request is built and executed, so every id is
        // sent in a single call.
        request.setTranslationIdList(idList);
        Request jsonObjectRequest=ApiExecutor.build(activity, 4375, new ResponseCallback<MenuHomeScreenLabels>() {

            @Override
            public void onSuccess(MenuHomeScreenLabels response, int code) {
                if (response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4375);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchHomeMenuScreenFields failed");
            }
        });
        jsonObjectRequest.withQuery(request);
        jsonObjectRequest.execute();
    }



    /**
     * Fetches labels for one screen with a HappinessScreenLabelsRequest, using screen id
     * PROFILE_SCREEN_ID3 and type id 917, and stores the result under 4376.
     */
    public void fetchHappinessLabelsFields() {

        HappinessScreenLabelsRequest request = new HappinessScreenLabelsRequest();
        request.setScreenId(Constants.TranslationScreenIds.PROFILE_SCREEN_ID3);
        request.setTypeId(917);
        UserDetails userDetails = UserActions.getUserDetails(activity);
        // Same language rule as the home menu fetch: the id is set only when user details and
        // their language id are both present.
        if (userDetails != null && userDetails.getLanguageId() != null) {
            request.setLanguageId(userDetails.getLanguageId());
        }
        Request jsonObjectRequest=ApiExecutor.build(activity, 4376, new ResponseCallback<ScreenUILabels>() {

            @Override
            public void onSuccess(ScreenUILabels response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4376);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchHappinessLabelsFields failed");
            }
        });
        jsonObjectRequest.withQuery(request);
        jsonObjectRequest.execute();
    }

    /**
     * Builds the same request shape as fetchHappinessLabelsFields, but with screen id 34 and code
     * 4377.
     */
    public void fetchReportAbuseFieldsUILabels() {

        HappinessScreenLabelsRequest request = new HappinessScreenLabelsRequest();
        request.setScreenId(34);
        request.setTypeId(917);
        UserDetails userDetails = UserActions.getUserDetails(activity);
        if (userDetails != null && userDetails.getLanguageId() != null) {
            request.setLanguageId(userDetails.getLanguageId());
        }
        // Both methods decode into ScreenUILabels, so only the store code (4376 or 4377) keeps
        // their results apart.
        Request jsonObjectRequest=ApiExecutor.build(activity, 4377, new ResponseCallback<ScreenUILabels>() {

            @Override
            public void onSuccess(ScreenUILabels response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4377);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchReportAbuseFieldsUILabels failed");
            }
        });
        jsonObjectRequest.withQuery(request);
        jsonObjectRequest.execute();
    }

    /**
     * Requests translations for screen list [21] with type id 920 under code 4384, and logs
     * success only after storing.
     */
    public void fetchWidgetScreenTranslations() {

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> scrIdList = new ArrayList<>();
        scrIdList.add(21);
        translationRequest.setScreenIdList(scrIdList);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4384, new ResponseCallback<WidgetScreenTranslationResponse>() {

            @Override
            public void onSuccess(WidgetScreenTranslationResponse response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4384);
                    Logger.d(TAG,"fetchWidgetScreenTranslations successfully updated");
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchWidgetScreenTranslations failed");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Requests translations for screen list [34] with type id 920 under code 4385. The same 34 is
     * used as a plain screen id in fetchReportAbuseFieldsUILabels, but with type id 917 and
     * another request class.
     */
    public void fetchNewsFeedTranslation() {
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(34);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4385, new ResponseCallback<NewsFeedScreenTranslationResponse>() {

            @Override
            public void onSuccess(NewsFeedScreenTranslationResponse response, int code) {
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4385);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchNewsFeedTranslation failed");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }


    /**
     * Fetches the language list with code 4402. An empty list is stored, since only null is
     * checked.
     */
    public void fetchLanguages() {
        ApiExecutor.build(activity, 4402, new ResponseCallback<List<LanguageData>>() {

            @Override
            public void onSuccess(List<LanguageData> response, int code) {
                if(response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4402);
                    Logger.d(TAG,"fetchLanguages successfully updated");

                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchLanguages failed");
            }
        }).execute();
    }

    /**
     * Public entry to the wish chain. It only starts the first link; the rest run from the
     * callbacks.
     */
    public void fetchWishUserForToday(){
        fetchBirthdayUsers();
    }

    // Birthdays, then job anniversaries, then marriage anniversaries are fetched one after another.
    private void fetchBirthdayUsers(){
        WishPresenter wishPresenter = new WishPresenter(activity);
        // The request goes through WishPresenter rather than ApiExecutor. It passes 448, 0 and
        // Constants.FEED_LIMIT, and 448 is also the store code for the result. A new WishPresenter
        // is made on each call.
        wishPresenter.getWishUser(activity, 448, 0, Constants.FEED_LIMIT, new WishPresenter.WishUserResponse() {
            @Override
            public void success(UserData response) {
                Logger.d(TAG,"fetchBirthdayUsers - successfully fetched birthday users!");
                if(response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,448);
                }
                // The next fetch starts only after this one has answered, so the three wish
                // requests never overlap.
                fetchJobAnniversaryUser();
            }

            @Override
            public void failed(int code, String message) {
                Logger.d(TAG,"fetchBirthdayUsers - failed to fetch birthday users!");
                // The failure path also moves on, so a failed first fetch still lets the other two
                // run.
                fetchJobAnniversaryUser();
            }
        });
    }

    /**
     * Second link: calls getWishUser with 450, stores a non-null result under 450, and moves on
     * whether or not the call succeeds.
     */
    private void fetchJobAnniversaryUser(){
        WishPresenter wishPresenter = new WishPresenter(activity);
        wishPresenter.getWishUser(activity, 450, 0, Constants.FEED_LIMIT, new WishPresenter.WishUserResponse() {
            @Override
            public void success(UserData response) {
                Logger.d(TAG,"fetchJobAnniversaryUser - successfully fetched job anniversary users!");
                if(response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,450);
                }
                // Called from both callbacks, so the last link always runs once this one has
                // answered.
                fetchMarriageAnniversaryUsers();
            }

            @Override
            public void failed(int code, String message) {
                Logger.e(TAG,"fetchJobAnniversaryUser - failed to fetch job anniversary users!");
                fetchMarriageAnniversaryUsers();
            }
        });
    }

    /**
     * Last link: calls getWishUser with 449 and stores a non-null result under 449. Neither
     * callback starts another fetch, so the chain ends here.
     */
    private void fetchMarriageAnniversaryUsers(){
        WishPresenter wishPresenter = new WishPresenter(activity);
        wishPresenter.getWishUser(activity, 449, 0, Constants.FEED_LIMIT, new WishPresenter.WishUserResponse() {
            @Override
            public void success(UserData response) {
                Logger.e(TAG,"fetchMarriageAnniversaryUsers - successfully fetched marriage anniversary users!");
                if(response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,449);
                }
            }

            @Override
            public void failed(int code, String message) {
                Logger.e(TAG,"fetchMarriageAnniversaryUsers - failed to fetch marriage anniversary users!");
            }
        });
    }

    /**
     * Requests translations for screen list [27] with type id 920 and stores a non-null result
     * under 4401.
     */
    public void fetchWishWallTranslation(){

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(27);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4401, new ResponseCallback<WishWallTranslationResponse>() {

            @Override
            public void onSuccess(WishWallTranslationResponse response, int code) {
                Logger.d(TAG, "fetchWishWallTranslation - wish wall translation fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4401);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchWishWallTranslation - failed to fetch wish wall translation");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Fetches the suggested users for search with an AdvancedSearchRequest that has no fields set
     * before it is attached.
     */
    public void fetchSuggestedSearchUser(){
        AdvancedSearchRequest advancedSearchRequest = new AdvancedSearchRequest();

        Request jsonObjectRequest=ApiExecutor.build(activity, 4404, new ResponseCallback<List<User>>() {

            @Override
            public void onSuccess(List<User> response, int code) {
                Logger.d(TAG,"fetchSuggestedSearchUser - successfully fetch suggested users for search!");
                // An empty list is not stored. For example, a response of [] logs success but
                // leaves the last stored suggestions in place.
                if (response != null && !response.isEmpty()) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4404);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchSuggestedSearchUser - failed to fetch suggested users for search!");
            }
        });
        jsonObjectRequest.withQuery(advancedSearchRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Requests screen list [12] with type id 920 under code 4371. fetchAppreciateScreenFields
     * sends the same screen list with type id 917 under 4372, so the pair differs only in those
     * two values and the response type.
     */
    public void fetchAppreciateScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(12);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4371, new ResponseCallback<AppreciateScreenTranslationResponse>() {

            @Override
            public void onSuccess(AppreciateScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchAppreciateScreenTranslation - data fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4371);
                }
            }

            @Override
            public void onFailed(int code, String message){
                // The server message is added to the log here; many other failure paths drop it.
                Logger.e(TAG,"fetchAppreciateScreenTranslation - failed to fetch data : "+message);
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Twin of fetchAppreciateScreenTranslation. It sends screen [12] with type id 917 and decodes
     * into AppreciateScreenFields under code 4372.
     */
    public void fetchAppreciateScreenFields(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(12);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(917);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4372, new ResponseCallback<AppreciateScreenFields>() {

            @Override
            public void onSuccess(AppreciateScreenFields response, int code) {
                Logger.d(TAG,"fetchAppreciateScreenField - data fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4372);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAppreciateScreenField - failed to fetch data : " + message);
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Fetches the appreciate config with code 4166 and stores it when the response is not null.
     */
    public void fetchAppreciateScreenConfig(){
        ApiExecutor.build(activity,4166,new ResponseCallback<AppreciateConfig>() {

            @Override
            public void onSuccess(AppreciateConfig response, int code) {
                Logger.d(TAG,"fetchAppreciateScreenConfig - successfully fetched appreciate config!");
                if (response!= null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,4166);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAppreciateScreenConfig - failed to fetch appreciate config!");
            }
        }).execute();


    }


    /**
     * Fetches the gift config with code 4440 and stores it under the same code when the response
     * is not null.
     */
    public void fetchGiftScreenConfig(){

        ApiExecutor.build(activity, 4440, new ResponseCallback<GiftConfig>() {
            @Override
            public void onSuccess(GiftConfig response, int code) {
                Logger.d(TAG,"fetchGiftScreenConfig - successfully fetched gift config!");
                if (response!=null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,4440);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchGiftScreenConfig - failed to fetch gift config!");
            }
        }).execute();

    }

    /**
     * Fetches the feelings list as an ArrayList under code 4356. Both null and empty lists are
     * skipped.
     */
    public void fetchAppreciateScreenFeelings(){
        ApiExecutor.build(activity, 4356, new ResponseCallback<ArrayList<FeelingData>>() {
            @Override
            public void onSuccess(ArrayList<FeelingData> response, int code) {
                Logger.d(TAG,"fetchAppreciateScreenFeelings - successfully fetched appreciate feelings!");
                if (response != null && !response.isEmpty()) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,4356);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAppreciateScreenFeelings - failed to fetch appreciate feelings!");
            }
        }).execute();

    }

    /**
     * Fetches the badge attributes for the appreciate screen, filtered by the global indicator.
     */
    public void fetchAppreciateScreenAttributes(){

        AppreciateGlobalRequest appreciateGlobalRequest =new AppreciateGlobalRequest();
        // Reads the static WNewAppreciateActivity.globalIndicator at the moment of the call. Its
        // value then is what is sent, and later changes do not reach a request already built.
        appreciateGlobalRequest.setGlobalInd(WNewAppreciateActivity.globalIndicator);
        Request jsonObjectRequest=ApiExecutor.build(activity, 4167, new ResponseCallback<ArrayList<BadgesBean>>() {
            @Override
            public void onSuccess(ArrayList<BadgesBean> response, int code) {
                Logger.d(TAG,"fetchAppreciateScreenAttributes - successfully fetched appreciate attributes!");
                // Null and empty lists are both skipped, so [] never overwrites stored attributes.
                if(response != null && !response.isEmpty()){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity,dto,4167);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAppreciateScreenAttributes - failed to fetch appreciate attribute!");
            }
        });
        jsonObjectRequest.withQuery(appreciateGlobalRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Public entry to the ecard chain. It starts the appreciate fetch, which leads on to the wish
     * and spot ecards.
     */
    public void fetchEcards() {

        fetchAppreciateScreenEcard();
    }

    // Appreciate, wish and spot ecards are fetched one after another.
    public void fetchAppreciateScreenEcard(){
        // Passes 65 as the activity id and the current static global indicator. The same 65 is
        // then the store code for the list that comes back.
        fetchEcardForVariousFeatures(activity,65,WNewAppreciateActivity.globalIndicator,new Appreciate.AppreciateEcardResponseListener() {

            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> ecards) {
                Logger.d(TAG,"fetchAppreciateScreenEcard - successfully fetch appreciate ecards!");
                // An empty list is not stored, but the chain still continues below. For example, a
                // response of [] stores nothing for 65 and then starts the wish ecard fetch.
                if (ecards != null && !ecards.isEmpty()) {
                    String dto = new Gson().toJson(ecards);
                    StoreConfigProcess.startStoreConfigService(activity,dto,65);
                }
                fetchWishEcard();
            }

            @Override
            public void failed(int errorCode, String errorString) {
                Logger.e(TAG,"fetchAppreciateScreenEcard - failed to fetch appreciate ecards!");
                // Failure also passes the chain along, so one failed ecard fetch does not stop the
                // others.
                fetchWishEcard();
            }
        });

    }



    /**
     * Requests screen list [10] with type id 920 under code 4369, the translation half of the wish
     * screen pair.
     */
    public void fetchWishScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(10);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4369, new ResponseCallback<WishScreenTranslationResponse>() {

            @Override
            public void onSuccess(WishScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchWishScreenTranslation - successfully fetched wish translation!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4369);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchWishScreenTranslation - failed to fetch wish translation!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Field half of the wish pair: the same screen [10] with type id 917, decoded as
     * WishScreenFields and stored under 4230.
     */
    public void fetchWishScreenField() {

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(10);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(917);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4230, new ResponseCallback<WishScreenFields>() {

            @Override
            public void onSuccess(WishScreenFields response, int code) {
                Logger.d(TAG,"fetchWishScreenField - successfully fetched wish screen field!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4230);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchWishScreenField - failed to fetch wish screen field!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Second ecard link. Calling it directly, outside fetchEcards, still goes on to fetch the spot
     * ecards.
     */
    public void fetchWishEcard(){
        // The global indicator is passed as null here, where the spot fetch passes false.
        // EcardRequest receives whichever Boolean is given.
        fetchEcardForVariousFeatures(activity,77,null,new Appreciate.AppreciateEcardResponseListener() {

            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> ecards) {

                // A non-empty list is stored under 77. In every case the spot fetch starts next.
                if (ecards != null && !ecards.isEmpty()) {
                    String dto = new Gson().toJson(ecards);
                    StoreConfigProcess.startStoreConfigService(activity,dto,77);
                }
                fetchSpotScreenEcard();
            }

            @Override
            public void failed(int errorCode, String errorString) {
                Logger.e(TAG,"fetchWishEcard - failed to fetch wish ecard!");
                fetchSpotScreenEcard();
            }
        });

    }


    /**
     * Fetches the wish categories as BadgesBean items under 4136. An empty list is still stored,
     * since only null is checked.
     */
    public void fetchWishCategories(){

        ApiExecutor.build(activity, 4136, new ResponseCallback<List<BadgesBean>>() {

            @Override
            public void onSuccess(List<BadgesBean> response, int code) {
                if (response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4136);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchWishCategories - failed to fetch wish categories!");
            }
        }).execute();


    }

    /**
     * Requests screen list [15] with type id 920 under code 4370, the translation half of the gift
     * pair.
     */
    public void fetchGiftScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(15);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4370, new ResponseCallback<GiftScreenTranslationResponse>() {

            @Override
            public void onSuccess(GiftScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchGiftScreenTranslation - successfully fetched gift translation!");
                if (response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4370);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchGiftScreenTranslation - failed to fetch gift translation!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Field half of the gift pair: screen [15] with type id 917, decoded as GiftScreenFields and
     * stored under 4229.
     */
    public void fetchGiftScreenField() {
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(15);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(917);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4229, new ResponseCallback<GiftScreenFields>() {

            @Override
            public void onSuccess(GiftScreenFields response, int code) {
                Logger.e(TAG,"fetchGiftScreenFields - successfully fetched wish screen field!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4229);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchGiftScreenFields - failed to fetch wish screen field!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Last ecard link: activity id 106 with global indicator false. Neither callback starts
     * another fetch.
     */
    public void fetchSpotScreenEcard() {
        fetchEcardForVariousFeatures(activity,106,false,new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> ecards) {
                Logger.d(TAG,"fetchSpotScreenEcard - successfully fetched spot ecard!");
                // Null and empty lists are skipped, so only a list with at least one ecard is
                // stored under 106.
                if (ecards != null && !ecards.isEmpty()){
                    String dto = new Gson().toJson(ecards);
                    StoreConfigProcess.startStoreConfigService(activity,dto,106);
                }
            }

            @Override
            public void failed(int errorCode, String errorString) {
                Logger.e(TAG,"fetchSpotScreenEcard - failed to fetch spot ecard!");
            }
        });
    }

    /**
     * Fetches the spot attributes with code 4148. Unlike fetchWishCategories, it skips empty
     * lists.
     */
    public void fetchSpotScreenAttribute() {
        ApiExecutor.build(activity, 4148, new ResponseCallback<List<BadgesBean>>() {

            @Override
            public void onSuccess(List<BadgesBean> response, int code) {
                Logger.d(TAG,"fetchSpotScreenAttribute - successfully fetched spot attributes!");
                if (response != null && !response.isEmpty()) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4148);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.d(TAG,"fetchSpotScreenAttribute - failed to fetch spot attributes!");
            }
        }).execute();

    }

    /**
     * Fetches the spot config, decoded as MonetrayPraiseConfig and stored under 4150 when not
     * null.
     */
    public void fetchSpotScreenConfig() {

        ApiExecutor.build(activity, 4150, new ResponseCallback<MonetrayPraiseConfig>() {

            @Override
            public void onSuccess(MonetrayPraiseConfig response, int code) {
                Logger.d(TAG,"fetchSpotScreenConfig - successfully fetched spot config!");
                if (response != null){
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4150);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchSpotScreenConfig - failed to fetch spot config!");
            }
        }).execute();

    }

    /**
     * Requests screen list [9] with type id 920 under code 4393, the translation half of the spot
     * pair.
     */
    public void fetchSpotScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(9);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4393, new ResponseCallback<SpotScreenTranslationResponse>() {

            @Override
            public void onSuccess(SpotScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchSpotScreenTranslation - spot translation fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4393);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchSpotScreenTranslation - failed to fetch spot translations!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();
    }

    /**
     * Field half of the spot pair: screen [9] with type id 917, decoded as SpotScreenFields and
     * stored under 4400.
     */
    public void fetchSpotScreenFields(){

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(9);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(917);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4400, new ResponseCallback<SpotScreenFields>() {

            @Override
            public void onSuccess(SpotScreenFields response, int code) {
                Logger.d(TAG,"fetchSpotScreenField - spot screen fields fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4400);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchSpotScreenField - failed to fetch spot screen fields!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

 /**
  * Shared by the three ecard links. It always uses request code 4135 and tells the features apart
  * only by the activity id it sends. It hands the result to the listener unchanged, with no null
  * check, so each caller does its own checks and storing.
  */
 private void fetchEcardForVariousFeatures(Activity activity, int activityId, Boolean globalInd, final Appreciate.AppreciateEcardResponseListener appreciateEcardResponseListener){
     EcardRequest request = new EcardRequest();
     request.setActivityId(activityId);
     // globalInd is a Boolean and may be null; it is set as given, with no default.
     request.setGlobalInd(globalInd);

     // The activity here is the parameter, which hides the field. The request uses whatever the
     // caller passed, and all current callers pass the field.
     Request jsonObjectRequest=ApiExecutor.build(activity, 4135, new ResponseCallback<ArrayList<UserResponse.Ecards>>() {

         @Override
         public void onSuccess(ArrayList<UserResponse.Ecards> response, int code) {
             // A null or empty response is passed through as it is. Each listener's own check
             // decides whether to store it.
             appreciateEcardResponseListener.getEcard(response);
         }

         @Override
         public void onFailed(int code, String message) {
             appreciateEcardResponseListener.failed(code,message);
         }
     });
     jsonObjectRequest.withQuery(request);
     jsonObjectRequest.execute();
 }


    /**
     * Requests screen list [16] with type id 920 under code 4388, the translation half of the
     * announce pair.
     */
    public void fetchAnnounceScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(16);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(920);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4388, new ResponseCallback<AnnounceScreenTranslationResponse>() {

            @Override
            public void onSuccess(AnnounceScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchAnnounceScreenTranslation - announce translation fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4388);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAnnounceScreenTranslation - failed to fetch announce translation!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Field half of the announce pair: screen [16] with type id 917, decoded as
     * AnnounceScreenFieldsResponse and stored under 4389.
     */
    public void fetchAnnounceScreenFields(){

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> list = new ArrayList<>();
        list.add(16);
        translationRequest.setScreenIdList(list);
        translationRequest.setTypeId(917);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4389, new ResponseCallback<AnnounceScreenFieldsResponse>() {

            @Override
            public void onSuccess(AnnounceScreenFieldsResponse response, int code) {
                Logger.d(TAG,"fetchAnnounceScreenFields - data fetched successfully!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4389);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchAnnounceScreenFields - failed to fetch announce screen fields!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Requests screen list [5] with type id 920 under code 4373. Setting the type id before the
     * list makes no difference, since both are set before withQuery.
     */
    public void fetchRewardScreenTranslation(){
        TranslationRequest translationRequest = new TranslationRequest();
        translationRequest.setTypeId(920);
        List<Integer> list = new ArrayList<>();
        list.add(5);
        translationRequest.setScreenIdList(list);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4373, new ResponseCallback<RewardScreenTranslationResponse>() {

            @Override
            public void onSuccess(RewardScreenTranslationResponse response, int code) {
                Logger.d(TAG,"fetchRewardScreenTranslation - successfully fetched reward translation!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4373);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchRewardScreenTranslation - failed to fetch reward translation!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

    /**
     * Field half of the reward pair: screen [5] with type id 917, decoded as RewardScreenFields
     * and stored under 4374 when not null.
     */
    public void fetchRewardScreenFields() {

        TranslationRequest translationRequest = new TranslationRequest();
        translationRequest.setTypeId(917);
        List<Integer> list = new ArrayList<>();
        list.add(5);
        translationRequest.setScreenIdList(list);

        Request jsonObjectRequest=ApiExecutor.build(activity, 4374, new ResponseCallback<RewardScreenFields>() {

            @Override
            public void onSuccess(RewardScreenFields response, int code) {
                Logger.d(TAG,"fetchRewardScreenFields - successfully fetched reward translation!");
                if (response != null) {
                    String dto = new Gson().toJson(response);
                    StoreConfigProcess.startStoreConfigService(activity, dto, 4374);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG,"fetchRewardScreenFields - failed to fetch reward translation!");
            }
        });
        jsonObjectRequest.withQuery(translationRequest);
        jsonObjectRequest.execute();

    }

}
