/*
 * Runs the email step of sign-in as two independent calls. getEmailConfiguration sends the email
 * through ApiExecutor and routes the reply to one EmailConfigurationResposne callback. It routes
 * directly when an SSO URL is present, or through LoginViaUserName.getLoginTypeStatus otherwise.
 * loginUser posts the credentials as JSON straight to a fixed URL through Volley and stores the
 * auth response before reporting success. Each method uses the Activity passed to it, not the
 * stored field.
 */
package com.lanrivel.android.rnr.single_user_module;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.bean.UserAuthResponse;
import com.lanrivel.android.rnr.model.request_bean.SsoConfigRequest;
import com.lanrivel.android.rnr.ui.LoginViaUserName;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The email step of sign-in: asks the server how the user with this email logs in (4192), and
 * runs the salted single-user login.
 */
public class EmailAuthenticationPresenter {

    private static final String TAG = "EmailAuthenticationPresenter";
    /**
     * A fixed full URL, so this login goes straight onto the Volley queue and bypasses
     * ApiExecutor's numbered requests.
     */
    private static final String LOGIN_URL = "https://api.perks-service.example/v1/auth/password";
    /**
     * Kept from the constructor. Both methods take their own Activity argument and use that
     * instead.
     */
    private Activity activity;

    public EmailAuthenticationPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A configuration with an SSO redirect URL goes to adfsConfigured. Any other is sorted by
     * LoginViaUserName.getLoginTypeStatus into the single-user-module outcomes.
     */
    public void getEmailConfiguration(String email, Activity activity, final EmailConfigurationResposne response) {
        SsoConfigRequest ssoConfigRequest = new SsoConfigRequest();
        ssoConfigRequest.setEmail(email);
        com.lanrivel.android.rnr.api_service_executor.Request request = ApiExecutor.build(activity, 4192, new ResponseCallback<EmailConfiguration>() {
            @Override
            public void onSuccess(EmailConfiguration configuration, int code) {
                // A null configuration also falls to getLoginTypeStatus, which is then handed the
                // null.
                if (configuration != null && configuration.getSsoDirectUrl() != null) {
                    response.adfsConfigured(configuration.getSsoDirectUrl(), configuration);
                } else {
                    LoginViaUserName.getLoginTypeStatus(configuration, response);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                response.failed(code, message);
            }
        });
        // The bean is passed to withQuery, so the email goes out as query data rather than as a
        // request body.
        request.withQuery(ssoConfigRequest);
        request.execute();
    }

    /**
     * Salted login: the password encrypted with the server salt and token, plus its RSA form. The
     * returned token is stored before success; the caller then fetches the user details.
     */
    public void loginUser(String email, String encryptedPassword, String rsaPassword, final Activity activity,
                          final LoginResponse loginResponse) throws JSONException {
        // The body keys follow the server's field names. "password" carries the salted form and
        // "encryptedPassword" carries the RSA form, so swapping the two arguments would swap them
        // on the wire.
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("password", encryptedPassword);
        body.put("encryptedPassword", rsaPassword);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object is turned back into a string and parsed by Gson into
                        // UserAuthResponse. A null reply becomes null here and then leads to
                        // failure.
                        UserAuthResponse authResponse = response == null ? null
                                : new Gson().fromJson(response.toString(), UserAuthResponse.class);
                        // Success requires an access token. A reply without one is reported
                        // through a newly built VolleyError, so callers handle a single failure
                        // path.
                        if (authResponse != null && authResponse.getAccessToken() != null) {
                            // success() runs only after storeAuthResponse returns, so any request
                            // the caller makes from success() already sees the stored response.
                            UserActions.storeAuthResponse(activity, authResponse);
                            loginResponse.success();
                        } else {
                            loginResponse.failed(new VolleyError("no access token in the login response"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "salted login failed " + error);
                loginResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Login happens before any token exists, so the headers are the token-free set
                // with a JSON content type.
                return Methods.getHeaderWithoutToken("application/json; charset=utf-8");
            }
        };
        // Only queues the request. The listeners above run later, when Volley delivers the reply.
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * How the server wants the user with a given email to log in.
     */
    public interface EmailConfigurationResposne {
        /**
         * Chosen whenever the configuration carries an SSO URL, which arrives as adfsUrl together
         * with the whole configuration.
         */
        void adfsConfigured(String adfsUrl, EmailConfiguration configuration);

        void singleUserModuleActive(String salt, String token);

        void singleUserModuleNotActive();

        void singleUserModuleActiveWithThanks();

        /**
         * Receives the code and message from ApiExecutor's onFailed unchanged.
         */
        void failed(int errorCode, String errorMessage);
    }
}
