/*
 * Each public method fills a request bean where one is needed, passes it with a numeric request id
 * and a typed ResponseCallback to ApiExecutor.build, attaches it with withQuery and executes, then
 * relays the result to a small listener interface. Sign-in runs login, storeAuthResponse,
 * fetchUserDetails, fetchUserConfig and fetchMenu in turn, each started from the previous
 * callback, and ends in notifyComplete; only auth and detail failures stop it early, through
 * notifyError. Persistent state lives in PrefUtils, which the static getters read back with Gson.
 * The only instance state is the listener the constructor was given, which decides which callbacks
 * are heard.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.FollowUserRequest;
import com.lanrivel.android.rnr.model.PasswordConfig;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.bean.LogoutResponse;
import com.lanrivel.android.rnr.model.bean.ReportAbuseItem;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserAuthResponse;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.model.request_bean.AuthRequest;
import com.lanrivel.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.lanrivel.android.rnr.model.request_bean.UserInfoReq;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.wall_of_fame.SearchUserRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Actions on the signed-in user: the sign-in variants, user details, FCM token, logout, user
 * search, follow, screen fields and password configs. A sign-in stores the token, then fetches
 * the user details (plus config and menu) and ends in UserActionsListener.onComplete.
 */
public class UserActions {

    private static final String TAG = "UserActions";
    /**
     * Page size of the followers list.
     */
    private static final int FOLLOWERS_PAGE_LIMIT = 10;
    /**
     * Receives onComplete and onError from the sign-in and detail chains. It is null when another
     * constructor was used, and notifyComplete and notifyError then drop the event.
     */
    private UserActionsListener mListener;
    /**
     * Only the JSON-delivering searchUser(String, Activity, Integer) reports to this listener.
     */
    private UserSearchListener mSearchListener;

    /**
     * Builds an instance with no listener, for calls that report through their own listener
     * arguments or report nothing, such as updateFCMToken and logoutUser.
     */
    public UserActions() {
    }

    public UserActions(UserActionsListener listener) {
        this.mListener = listener;
    }

    public UserActions(UserSearchListener searchListener) {
        this.mSearchListener = searchListener;
    }

    //--------------------------------------------Stored user data--------------------------------------------//

    /**
     * The stored user details, or null when none are stored or they do not parse.
     */
    public static UserDetails getUserDetails(Context context) {
        // Any failure, including a stored string that is not valid JSON, is logged and becomes
        // null, so every caller must null-check the result.
        try {
            return new Gson().fromJson(PrefUtils.getUserDetails(context), UserDetails.class);
        } catch (Exception e) {
            Logger.e(TAG, "getUserDetails " + e);
            return null;
        }
    }

    /**
     * The stored company config (request 4132), or null.
     */
    public static UserConfig getUserConfiguration(Context context) {
        try {
            return new Gson().fromJson(PrefUtils.getUserConfig(context), UserConfig.class);
        } catch (Exception e) {
            Logger.e(TAG, "getUserConfiguration " + e);
            return null;
        }
    }

    public static List<ReportAbuseItem> getReportAbuseListFromLocal(Context context) {
        try {
            // The TypeToken makes Gson build a List of ReportAbuseItem rather than a list of
            // generic maps.
            return new Gson().fromJson(PrefUtils.getReportAbuseList(context), new TypeToken<List<ReportAbuseItem>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e(TAG, "getReportAbuseListFromLocal " + e);
            return null;
        }
    }

    public static String getFcmToken(Context context) {
        String token = PrefUtils.getFCMToken(context);
        // Never returns null; a missing token comes back as an empty string, which updateFCMToken
        // treats as no token.
        return token == null ? "" : token;
    }

    public static void setFcmToken(Context context, String token) {
        // The token is stored before the upload below, because updateFCMToken reads it from
        // preferences rather than taking it as an argument.
        PrefUtils.storeFCMToken(context, token);
        // A token renewed while signed in goes to the server now, on the activity the application
        // tracks; otherwise it goes with the next sign-in.
        Activity activity = ((com.lanrivel.android.rnr.MyperksApplication) context.getApplicationContext()).getActivity();
        // The application object must be MyperksApplication, or this cast throws
        // ClassCastException.
        if (activity != null && PrefUtils.getRememberUserStatus(context)) new UserActions().updateFCMToken(activity);
    }

    //--------------------------------------------Sign in--------------------------------------------//

    /**
     * Password sign-in (4112). ADFS users pass the email, username users the employee id.
     */
    public void loginUser(String email, String employeeId, String password, String encryptedPassword, Activity activity) {
        AuthRequest authRequest = new AuthRequest();
        // Both identifiers and both password forms are set as given, null or not, and all go in
        // the same query.
        authRequest.setEmail(email);
        authRequest.setEmployeeId(employeeId);
        authRequest.setPassword(password);
        authRequest.setEncryptedPassword(encryptedPassword);
        login(activity, 4112, authRequest);
    }

    /**
     * Access-code sign-in (4246). The returned access-code id is stored, and HomeActivity then leads
     * the user to GeneratePasswordActivity to create credentials.
     */
    public void loginWithAccessCode(String accessCode, String employeeId, Activity activity) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAccessCode(accessCode);
        authRequest.setEmployeeId(employeeId);
        login(activity, 4246, authRequest);
    }

    /**
     * Mobile sign-in: the OTP sent to the user's number is their one-time access code (4246).
     */
    public void loginWithOtp(Integer userId, String email, String otp, Activity activity) {
        AuthRequest authRequest = new AuthRequest();
        // The OTP goes in the access-code field, so the same 4246 request as loginWithAccessCode
        // serves; the user id and email identify the account instead of an employee id.
        authRequest.setId(userId);
        authRequest.setEmail(email);
        authRequest.setAccessCode(otp);
        login(activity, 4246, authRequest);
    }

    /**
     * ADFS sign-in with the session id the ADFS screen returned (4196).
     */
    public void loginUserViaSessionId(String email, String sessionId, Activity activity) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setEmail(email);
        authRequest.setSessionId(sessionId);
        login(activity, 4196, authRequest);
    }

    /**
     * ADFS sign-in with a reauth token (4352); the executor moves the token into the path.
     */
    public void loginUserViaReauthToken(String email, String reauthToken, Activity activity) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setEmail(email);
        authRequest.setReauthToken(reauthToken);
        login(activity, 4352, authRequest);
    }

    /**
     * Shared by every sign-in variant. A response counts as success only if it carries an access
     * token; a null body or a missing token reports notifyError with the code and a null message,
     * and nothing is stored.
     */
    private void login(final Activity activity, int requestId, AuthRequest authRequest) {
        Request request = ApiExecutor.build(activity, requestId, new ResponseCallback<UserAuthResponse>() {
            @Override
            public void onSuccess(UserAuthResponse response, int code) {
                if (response == null || response.getAccessToken() == null) {
                    notifyError(code, null);
                    return;
                }
                // The token must be stored before the details request, since that request reads
                // the stored token. Both flags are true, so the config and menu steps follow and
                // end in onComplete.
                storeAuthResponse(activity, response);
                fetchUserDetails(activity, true, true);
            }

            @Override
            public void onFailed(int code, String message) {
                notifyError(code, message);
            }
        });
        // The bean is attached as the query before execute sends the request.
        request.withQuery(authRequest);
        request.execute();
    }

    /**
     * Stores the token every request reads, and the access-code id when the server sent one.
     */
    public static void storeAuthResponse(Context context, UserAuthResponse response) {
        PrefUtils.storeToken(context, response.getAccessToken());
        // A missing access-code id leaves any previously stored id in place rather than clearing
        // it.
        if (response.getAccessCodeId() != null) {
            PrefUtils.storeAccessCodeId(context, String.valueOf(response.getAccessCodeId()));
        }
    }

    //--------------------------------------------User details--------------------------------------------//

    /**
     * Fetches and stores the user details (4113). On a sign-in the company config (4132) and the menu
     * (4117) are stored too, since the home and store screens read them at once. When notify is set
     * the listener gets onComplete at the end.
     */
    public void fetchUserDetails(final Activity activity, final boolean notify, final boolean isLogin) {
        // A null body stores nothing, but the chain still continues. A sign-in can therefore end
        // in onComplete with only earlier stored details, or none.
        ApiExecutor.build(activity, 4113, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails response, int code) {
                if (response != null) {
                    PrefUtils.storeUserDetails(activity, new Gson().toJson(response));
                }
                // isLogin takes precedence over notify. On sign-in, notify is passed down and
                // honoured only after the menu step; with both flags false, success reports
                // nothing.
                if (isLogin) {
                    fetchUserConfig(activity, notify);
                } else if (notify) {
                    notifyComplete();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure ends the chain: config and menu are not fetched, and onError fires
                // even though a sign-in has already stored the token.
                notifyError(code, message);
            }
        }).execute();
    }

    /**
     * A failure here is only logged. The chain moves on to the menu, so a sign-in still completes
     * without a fresh config.
     */
    private void fetchUserConfig(final Activity activity, final boolean notify) {
        ApiExecutor.build(activity, 4132, new ResponseCallback<UserConfig>() {
            @Override
            public void onSuccess(UserConfig response, int code) {
                if (response != null) {
                    PrefUtils.storeUserConfig(activity, new Gson().toJson(response));
                }
                fetchMenu(activity, notify);
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "fetchUserConfig failed " + message);
                fetchMenu(activity, notify);
            }
        }).execute();
    }

    private void fetchMenu(final Activity activity, final boolean notify) {
        ApiExecutor.build(activity, 4117, new ResponseCallback<List<UserMenu>>() {
            @Override
            public void onSuccess(List<UserMenu> userMenu, int code) {
                // A null or empty menu keeps whatever menu was stored before.
                if (userMenu != null && !userMenu.isEmpty()) {
                    PrefUtils.storeMenu(activity, new Gson().toJson(userMenu));
                }
                if (notify) notifyComplete();
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "fetchMenu failed " + message);
                // Both outcomes end the chain with onComplete when notify is set, so onComplete
                // does not mean the config or menu were refreshed.
                if (notify) notifyComplete();
            }
        }).execute();
    }

    /**
     * Does nothing when the instance was built without a UserActionsListener; the same holds for
     * notifyError.
     */
    private void notifyComplete() {
        if (mListener != null) mListener.onComplete();
    }

    private void notifyError(int code, String message) {
        if (mListener != null) mListener.onError(code, message);
    }

    /**
     * Sends the stored FCM token (4114). An empty token sends nothing.
     */
    public void updateFCMToken(Activity activity) {
        String token = getFcmToken(activity);
        if ("".equals(token)) {
            Logger.e(TAG, "FCM token is blank");
            return;
        }
        UpdateGCMIdRequest updateGCMIdRequest = new UpdateGCMIdRequest();
        // The token travels in the bean's name field.
        updateGCMIdRequest.setName(token);
        Request request = ApiExecutor.build(activity, 4114, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, int code) {
                Logger.d(TAG, "device token successfully updated");
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "device token updation failed");
            }
        });
        request.withQuery(updateGCMIdRequest);
        request.execute();
    }

    /**
     * Tells the server (4115), then clears everything locally whatever the answer.
     */
    public void logoutUser(final Activity activity) {
        ApiExecutor.build(activity, 4115, new ResponseCallback<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse response, int code) {
                // The local sign-out waits for the server round trip, so the user stays signed in
                // locally until one of the two callbacks runs.
                Methods.logout(activity);
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "logout failed " + message);
                Methods.logout(activity);
            }
        }).execute();
    }

    //--------------------------------------------User search--------------------------------------------//

    /**
     * User auto-complete (4137).
     */
    public void searchUser(Activity activity, String text, final NewUserSearchListener listener) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUsers(activity, 4137, searchUserRequest, listener);
    }

    /**
     * User auto-complete limited to users allowed for an activity id, e.g. 68 for announce (4214).
     */
    public void searchUserOnActivityBasis(Activity activity, int activityId, String text, final NewUserSearchListener listener) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setId(activityId);
        searchUserRequest.setText(text);
        searchUsers(activity, 4214, searchUserRequest, listener);
    }

    /**
     * The same search for the UserSearchListener given to the constructor, delivered as JSON. A
     * non-null activityId narrows it as searchUserOnActivityBasis does.
     */
    public void searchUser(String text, Activity activity, Integer activityId) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        if (activityId != null) searchUserRequest.setId(activityId);
        // A non-null activity id selects 4214 and a null one selects 4137, matching the two typed
        // search methods above; the typed result is then re-wrapped for the older listener.
        searchUsers(activity, activityId != null ? 4214 : 4137, searchUserRequest, new NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {
                if (mSearchListener == null) return;
                try {
                    // The users are serialised with Gson and reparsed as a JSONArray; a
                    // JSONException is reported as a VolleyError.
                    mSearchListener.onSearchComplete(new JSONArray(new Gson().toJson(users)));
                } catch (JSONException e) {
                    mSearchListener.onSearchError(new VolleyError(e));
                }
            }

            @Override
            public void onSearchError(int code, String message) {
                // Only the message survives the wrap into a VolleyError; the error code is
                // dropped.
                if (mSearchListener != null) mSearchListener.onSearchError(new VolleyError(message));
            }
        });
    }

    private void searchUsers(Activity activity, int requestId, SearchUserRequest searchUserRequest, final NewUserSearchListener listener) {
        Request request = ApiExecutor.build(activity, requestId, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> users, int code) {
                // A null list is replaced by an empty ArrayList, so search listeners can iterate
                // without a null check.
                listener.onSearchComplete(users != null ? users : new java.util.ArrayList<User>());
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onSearchError(code, message);
            }
        });
        request.withQuery(searchUserRequest);
        request.execute();
    }

    //--------------------------------------------Follow--------------------------------------------//

    /**
     * One page of the users followed by userId (4225), starting at offset.
     */
    public void fetchFollowedUserList(Activity activity, long userId, int offset, final NewUserSearchListener listener) {
        FollowUserRequest followUserRequest = new FollowUserRequest();
        followUserRequest.setId(userId);
        followUserRequest.setOffset(offset);
        // The page size is fixed; only the offset changes from one page to the next.
        followUserRequest.setLimit(FOLLOWERS_PAGE_LIMIT);
        searchFollowers(activity, followUserRequest, listener);
    }

    private void searchFollowers(Activity activity, FollowUserRequest followUserRequest, final NewUserSearchListener listener) {
        Request request = ApiExecutor.build(activity, 4225, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> users, int code) {
                // Unlike searchUsers, the list is passed on unchanged, so this listener may
                // receive null.
                listener.onSearchComplete(users);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onSearchError(code, message);
            }
        });
        request.withQuery(followUserRequest);
        request.execute();
    }

    public void followUser(Activity activity, long userId, FollowUserResponse listener) {
        // Follow and unfollow send the same bean; only the request id differs, 4226 versus 4227.
        follow(activity, 4226, userId, listener);
    }

    public void unfollowUser(Activity activity, long userId, FollowUserResponse listener) {
        follow(activity, 4227, userId, listener);
    }

    private void follow(Activity activity, int requestId, long userId, final FollowUserResponse listener) {
        FollowUserRequest followUserRequest = new FollowUserRequest();
        followUserRequest.setId(userId);
        Request request = ApiExecutor.build(activity, requestId, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int code) {
                // The response body is ignored; any success callback counts as done.
                listener.success();
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        });
        request.withQuery(followUserRequest);
        request.execute();
    }

    //--------------------------------------------Screen fields and labels--------------------------------------------//

    /**
     * The profile screen fields (4209).
     */
    public void fetchScreenFields(Activity activity, final ScreenFieldsResponse listener) {
        ApiExecutor.build(activity, 4209, new ResponseCallback<ProfileScreenFields>() {
            @Override
            public void onSuccess(ProfileScreenFields fields, int code) {
                // The fields are passed through unchecked and may be null.
                listener.getScreenFieldsResposne(fields);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        }).execute();
    }

    /**
     * The scorecard labels (4233); they are stored as the widget config too.
     */
    public void fetchScoreCardLabel(final Activity activity, final ScorecardLabelsResponse listener) {
        ApiExecutor.build(activity, 4233, new ResponseCallback<ScoreCardLabel>() {
            @Override
            public void onSuccess(ScoreCardLabel scoreCardLabel, int code) {
                // The labels are stored only when non-null, but the listener receives the value
                // either way, including null.
                if (scoreCardLabel != null) {
                    PrefUtils.storeWidgetConfig(activity, new Gson().toJson(scoreCardLabel));
                }
                listener.getScorecardLabelsResposne(scoreCardLabel);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        }).execute();
    }

    //--------------------------------------------Password configs--------------------------------------------//

    /**
     * Password rules for an access-code user creating credentials (4247).
     */
    public void getPasswordConfig(Activity activity, long userId, PasswordConfigResponseListener listener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);
        passwordConfig(activity, 4247, userInfoReq, listener);
    }

    /**
     * Password rules for the signed-in user's password change (4408).
     */
    public void getChangePasswordConfigForThanks(Activity activity, PasswordConfigResponseListener listener) {
        passwordConfig(activity, 4408, null, listener);
    }

    /**
     * Password rules for a user resetting a forgotten password (4425).
     */
    public void getChangePasswordConfigForThanksResetPassword(Activity activity, long userId, PasswordConfigResponseListener listener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);
        passwordConfig(activity, 4425, userInfoReq, listener);
    }

    /**
     * A null bean sends the request with no query. getChangePasswordConfigForThanks relies on
     * this, since it names no user.
     */
    private void passwordConfig(Activity activity, int requestId, UserInfoReq userInfoReq, final PasswordConfigResponseListener listener) {
        Request request = ApiExecutor.build(activity, requestId, new ResponseCallback<PasswordConfig>() {
            @Override
            public void onSuccess(PasswordConfig passwordConfig, int code) {
                listener.success(passwordConfig);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        });
        if (userInfoReq != null) request.withQuery(userInfoReq);
        request.execute();
    }

    /**
     * Whether a username is still free (4248); the server answers an error when it is taken.
     */
    public void checkUserExist(Activity activity, String userName, final UserExistenceStatusListener listener) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setUserName(userName);
        Request request = ApiExecutor.build(activity, 4248, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int code) {
                // Every success reports true; a taken name arrives through failed, so this path
                // never passes false.
                listener.success(true);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        });
        request.withQuery(authRequest);
        request.execute();
    }

    /**
     * Creates the username and/or password of an access-code user (4249).
     */
    public void createUserNameOrPassword(Activity activity, AuthRequest authRequest, final CreateUserNameResponseListener listener) {
        Request request = ApiExecutor.build(activity, 4249, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int code) {
                // A null body gives the listener an empty message.
                listener.success(response != null ? response.getMessage() : "");
            }

            @Override
            public void onFailed(int code, String message) {
                listener.failed(code, message);
            }
        });
        request.withQuery(authRequest);
        request.execute();
    }

    //--------------------------------------------Listeners--------------------------------------------//

    public interface UserActionsListener {
        /**
         * Fires once the sign-in or details chain ends; as fetchMenu shows, this can follow failed
         * config or menu fetches.
         */
        void onComplete();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * The older search listener, which receives users as a JSONArray; it is reached only through
     * the field set by its constructor.
     */
    public interface UserSearchListener {
        void onSearchComplete(JSONArray response);

        void onSearchError(VolleyError error);
    }

    /**
     * Shared by user search and the followers list. searchUsers never passes a null list, but
     * searchFollowers may.
     */
    public interface NewUserSearchListener {
        void onSearchComplete(List<User> users);

        void onSearchError(int errorCode, String errorMessage);
    }

    public interface FollowUserResponse {
        void success();

        void failed(int errorCode, String errorMessage);
    }

    public interface ScreenFieldsResponse {
        void getScreenFieldsResposne(ProfileScreenFields profileScreenFields);

        void failed(int errorCode, String errorMessage);
    }

    public interface ScorecardLabelsResponse {
        void getScorecardLabelsResposne(ScoreCardLabel scoreCardLabel);

        void failed(int errorCode, String errorMessage);
    }

    public interface PasswordConfigResponseListener {
        void success(PasswordConfig passwordConfig);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * success is only ever called with true; an unavailable name is reported through failed.
     */
    public interface UserExistenceStatusListener {
        void success(boolean isAvailable);

        void failed(int errorCode, String errorMessage);
    }

    public interface CreateUserNameResponseListener {
        void success(String message);

        void failed(int errorCode, String errorMessage);
    }
}
