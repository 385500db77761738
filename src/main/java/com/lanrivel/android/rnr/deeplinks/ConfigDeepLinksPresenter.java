/*
 * Routes a HomeActivity launch intent to a target screen. applyDeepLink acts on one of four intent
 * extras in priority order: a feed id opens feed details, a product title starts the store flow, a
 * feature URL is sent to the server and the response text picks the screen, and a quiz id opens
 * the quiz. Most screens open only when the menu list stored in preferences holds a given menu id.
 * For several features, the user's role activity list must also hold a feature id. Each screen is
 * started from the stored activity.
 */
package com.lanrivel.android.rnr.deeplinks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.adapters.MenuAdapter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.model.request_bean.DeepUrlRequest;
import com.lanrivel.android.rnr.ui.FeedDetailsActivity;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.ui.WNewAnnounceActivity;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.ui.WNewGiftActivity;
import com.lanrivel.android.rnr.ui.WNewQuizActivity;
import com.lanrivel.android.rnr.ui.WNewWishActivity;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.Notifications;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.List;

public class ConfigDeepLinksPresenter {
    private static final String TAG = "ConfigDeepLinksPresenter";
    private HomeActivity homeActivity;


    public ConfigDeepLinksPresenter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Only the first extra found in this chain is acted on, so a feed id wins over everything
     * else. A quiz id other than 113 does nothing.
     */
    public void applyDeepLink() {
        String feedId = homeActivity.getIntent().getStringExtra("id");
        String featureDeepLinksUrl = homeActivity.getIntent().getStringExtra("feature_name_deep_link");
        String productName = homeActivity.getIntent().getStringExtra("PRODUCT_TITLE");
        int quizId = homeActivity.getIntent().getIntExtra("https://api.myperks.in/v1/quiz", -1);
        if (feedId != null) {
            moveToFeedDetailsActivity();
        }
        else if (productName != null) {
            moveToProductDetails();
        }
        else if (featureDeepLinksUrl != null) {
            moveToFeatureThroughDeepLink(featureDeepLinksUrl);
        }
        else if (quizId != -1) {
            if (quizId == 113) {
                setQuizUI();
            }
        }

    }

    private void moveToFeatureThroughDeepLink(String url) {

        // The dialog is shown before the request and dismissed in both callbacks, so it stays up
        // until the server answers or fails.
        ProgressDialog progressDialog = Methods.createProgressDailogue(homeActivity, homeActivity.getString(R.string.please_wait));
        DeepUrlRequest deepUrlRequest = new DeepUrlRequest();
        deepUrlRequest.setUrl(url);
        progressDialog.show();
        // the server resolves the deep link to the target feature URL
        Request request = ApiExecutor.build(homeActivity, 4450, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response, int mActionId) {
                progressDialog.dismiss();
                // The substrings are tested in this order, so a response containing both
                // "appreciate" and "feed" opens the appreciate screen. Each screen needs its menu
                // id, and every one except appreciate also needs its feature id; otherwise nothing
                // opens.
                if (response!=null){
                    if (response.contains("appreciate")){
                        if (isMenuAvailable(homeActivity, 55)) {
                            navigateToAppreciate(homeActivity);
                        }
                    }
                    else if (response.contains("announce")){
                        if (isMenuAvailable(homeActivity, 112)
                                && isFeatureActivityAvailable(homeActivity,Constants.RoleActivityIds.ANNOUNCE) ) {
                            navigateToAnnounce(homeActivity);
                        }
                    }
                    else if (response.contains("gift")){
                        if (isMenuAvailable(homeActivity, 57)
                                && isFeatureActivityAvailable(homeActivity,Constants.RoleActivityIds.GIFT)) {
                            WNewGiftActivity.redirectToGiftActivity(homeActivity);
                        }
                    }
                    else if (response.contains("wish")){
                        if (isMenuAvailable(homeActivity, 56)
                                && isFeatureActivityAvailable(homeActivity,Constants.RoleActivityIds.WISH)) {
                            navigateToWish(homeActivity);
                        }
                    }
                    else if (response.contains("reward")){
                        if (isMenuAvailable(homeActivity, 58)
                                && isFeatureActivityAvailable(homeActivity,Constants.RoleActivityIds.REWARD)) {
                            navigateToReward(homeActivity);
                        }
                    }
                    else if (response.contains("feed")){

                        // For a response ending in ".../feed/42", the split gives two parts and id
                        // "42" is fetched. Without "feed/" there is one part and nothing happens.
                        // If "feed/" occurs twice, only the text between the first and second
                        // occurrence is used.
                        String[] feedParts = response.split("feed/");
                        String feedId = feedParts.length > 1 ? feedParts[1] : null;
                        if (feedId!=null)
                            fetchNotificationDetails(homeActivity,feedId);
                    }
                }
            }

            @Override
            public void onFailed(int mActionId, String error) {
                progressDialog.dismiss();
            }
        });
        // The deep link URL is attached as the request's query before execute is called.
        request.withQuery(deepUrlRequest);
        request.execute();
    }

    private static void navigateToWish(Context context) {
        Intent intent = new Intent(context, WNewWishActivity.class);
        context.startActivity(intent);
    }
    private static void navigateToReward(Context context) {
        Intent intent = new Intent(context, NewRewardHomeActivity.class);
        context.startActivity(intent);
    }
    private static void navigateToAnnounce(Context context) {
        Intent intent = new Intent(context, WNewAnnounceActivity.class);
        context.startActivity(intent);
    }
    private static void navigateToAppreciate(Context context) {
        Intent intent = new Intent(context, WNewAppreciateActivity.class);
        context.startActivity(intent);
    }
    private void moveToProductDetails() {
        String productName = homeActivity.getIntent().getStringExtra("PRODUCT_TITLE");
        // The title is read again from the intent. The store flow starts only when HomeActivity
        // reports redeeming as available for this user.
        if (productName != null && HomeActivity.isReedemAvaiable(homeActivity)) {
            MenuAdapter.getStoreToken(homeActivity, productName);
        }
    }

    private void setQuizUI() {
        int quizId = homeActivity.getIntent().getIntExtra("https://api.myperks.in/v1/quiz", -1);
        if(quizId!=-1){
            // Both the quiz id and the required menu id are 113, so the quiz opens only when the
            // stored menu list holds menu 113.
            if (quizId == 113 && isMenuAvailable(homeActivity, 113)){
                Intent intent = new Intent(homeActivity, WNewQuizActivity.class);
                homeActivity.startActivity(intent);
            }
        }

    }
    private void moveToFeedDetailsActivity() {
        String feedId = homeActivity.getIntent().getStringExtra("id");
        if (null != feedId) {
            fetchNotificationDetails(homeActivity,feedId);
        }
    }


    /**
     * The two list callbacks do nothing. Errors go to RestClient's shared handler, and a
     * successful detail fetch opens FeedDetailsActivity with the feed stored under the "Feed Data"
     * key.
     */
    private void fetchNotificationDetails(final Context context, String feedId) {
        Notifications notificationData = new Notifications(new Notifications.NotificationActionListener() {
            @Override
            public void onFetchingNotifComplete(List<Notification> list) {

            }

            @Override
            public void onFetchingMoreNotifications(List<Notification> list) {

            }

            @Override
            public void onError(int mActionId, String error) {
                RestClient.handleErrorResponse(homeActivity, mActionId, error);
            }
        }, new Notifications.NotificationDetailsActionListener() {
            @Override
            public void onFetchNotifDetailComplete(NewFeed feedData) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Feed Data", feedData);
                Intent i = new Intent(context, FeedDetailsActivity.class);
                i.putExtras(bundle);
                homeActivity.startActivity(i);
            }
        });
        // feedId must parse as a long, since Long.valueOf converts it before the fetch.
        notificationData.fetchNotificationDetails(homeActivity, Long.valueOf(feedId));
    }

    /**
     * Parses the menu JSON saved in preferences into UserMenu objects and returns true at the
     * first matching id. A parse failure or a null list raises an exception, which is logged and
     * turned into false.
     */
    public static boolean isMenuAvailable(Context context, int menuId) {
        try {
            List<UserMenu> menuList = new Gson().fromJson(PrefUtils.getMenu(context), new TypeToken<List<UserMenu>>() {
            }.getType());
            for (UserMenu user : menuList) {
                if (user.getMenuId() == menuId) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return false;
    }
    /**
     * Returns true when the current user's role activity list holds featureId. Null user details,
     * a null list or an empty list all give false.
     */
    public static boolean isFeatureActivityAvailable(Context context, int featureId) {
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (featureId == userDetails.getRoleActivityList().get(i)){
                    return true;
                }
            }
        }
        return false;
    }
}
