/*
 * Sends the app's social-sharing and social-account requests through the shared Volley queue and
 * turns each reply into calls on a listener interface passed in by the caller. Request headers
 * come from Methods, built from the activity; every call except connectAccount uses getAuthParams.
 * A single progress dialog is created in the constructor. Five of the seven public calls show it
 * when they start and dismiss it when their response or error arrives, so overlapping calls share
 * it and the first reply hides it for all of them. JSON bodies are built by serializing the
 * caller's object with Gson, and JSON replies are mapped back to model classes the same way.
 */
package com.lanrivel.android.rnr.socialsharing;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.SocialAccountResponse;
import com.lanrivel.android.rnr.model.bean.ResponseError;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialAccountsPresenter {

    private static final String TAG = "SocialAccountsPresenter";

    /**
     * One dialog per presenter, reused by every call that shows progress; it is never recreated,
     * so show and dismiss from concurrent calls act on the same instance.
     */
    private SweetAlertDialog mProgressDialog;
    private Activity activity;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    public SocialAccountsPresenter(Activity mActivity) {
        this.activity = mActivity;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(mActivity);
        // The dialog is built once here with the localized please-wait label, so any later call
        // can show it without creating it.
        mProgressDialog = Methods.createSweetAlertDailogue(mActivity, commonScreenLabelPresenter.getPleaseWaitLabel());
    }

    /**
     * Posts sharingContent as JSON to the caller-given url and reports through feedShareResponse.
     * On success the listener gets the server's message field when the reply has one, otherwise
     * the bundled success string. On an error with status 412, disconnected() is called first and
     * failed(error) still runs afterwards, so the listener must cope with both arriving for one
     * request.
     */
    public void shareFeedOnSocial(String url, final SharingContent sharingContent, final FeedShareResponse feedShareResponse) {
        mProgressDialog.show();


        // Gson first renders the bean as a string, then JSONObject re-parses it because
        // JsonObjectRequest takes a JSONObject body; if parsing fails the exception is only logged
        // and objRequest stays null, so the request is still sent, without a body.
        String gson = new Gson().toJson(sharingContent);
        JSONObject objRequest = null;
        try {
            objRequest = new JSONObject(gson);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, objRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mProgressDialog.dismiss();
                if (response != null) {

                    // The reply is read through ResponseError only to pull out a message field:
                    // for example {"message":"Shared"} gives success("Shared"), while {} gives a
                    // null message and falls back to the bundled string.
                    ResponseError responseError = new Gson().fromJson(response.toString(), ResponseError.class);
                    if (responseError != null && responseError.getMessage() != null) {
                        feedShareResponse.success("" + responseError.getMessage());
                    } else {
                        feedShareResponse.success(activity.getString(R.string.feed_successfully_shared));
                    }
                } else {
                    feedShareResponse.success(activity.getString(R.string.feed_successfully_shared));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                if (error != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    // Only 412 gets special handling; any other status, or no network response at
                    // all as on a timeout or lost connection, reaches only failed.
                    if (networkResponse != null && networkResponse.statusCode == 412) {
                        feedShareResponse.disconnected();
                    }
                }
                feedShareResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this while sending, so the auth values are read from the activity
                // at send time rather than when the request object is built.
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };
        // Queuing returns at once; both listeners run later on the main thread, which is Volley's
        // default delivery, and that is why they can touch the dialog directly.
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Fire-and-forget post of the share content to the fixed Facebook endpoint: no dialog, no
     * callback, and the outcome is only logged, so callers get no signal of success or failure.
     */
    public void shareFeedOnFacebook(SharingContent facebookShareParam) {

        // Same Gson-to-JSONObject conversion as shareFeedOnSocial; a parse failure leaves the body
        // null.
        String gson = new Gson().toJson(facebookShareParam);
        JSONObject objRequest = null;
        try {
            objRequest = new JSONObject(gson);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/v1/facebook/post",
                objRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.i(TAG, "Post successfully shared");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i(TAG, "Post sharing failed");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = Methods.getAuthParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Fetches the user's linked-account states from a fixed endpoint and hands them to the
     * listener as a SocialAccountStatus parsed by Gson. A null reply becomes success(null), so the
     * listener must accept null. Errors go straight to failed with no status checks.
     */
    public void getSocialAccounts(final SocialAccountStatusResponse socialAccountStatusResponse) {
        mProgressDialog.show();
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.app.example/v1/user/socialAccounts",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            SocialAccountStatus socialAccountStatus = new Gson().fromJson(response.toString(), SocialAccountStatus.class);
                            socialAccountStatusResponse.success(socialAccountStatus);
                        } else {
                            socialAccountStatusResponse.success(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                socialAccountStatusResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = Methods.getAuthParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Unlinks an account with a GET to the caller's url. The success message is the reply's
     * message field. On an error with status 422, alreadyDisconnected() is called first and
     * failed(error) runs as well.
     */
    public void disconnectAccount(String url, final SocialAccountDisconnectResponse socialAccountDisconnectResponse) {
        mProgressDialog.show();
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            // Unlike shareFeedOnSocial there is no fallback string when the
                            // message field is absent, so the listener can receive null here.
                            ResponseError responseError = new Gson().fromJson(response.toString(), ResponseError.class);
                            socialAccountDisconnectResponse.success(responseError.getMessage());
                        } else {
                            socialAccountDisconnectResponse.success(activity.getString(R.string.disconnected));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                if (error != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.statusCode == 422) {
                        socialAccountDisconnectResponse.alreadyDisconnected();
                    }

                }
                socialAccountDisconnectResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = Methods.getAuthParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Starts linking an account with a GET to the caller's url, expecting a reply that carries a
     * redirect URL. A StringRequest is used, so the raw text is parsed by Gson here rather than by
     * Volley. When the reply is missing or has no redirect URL the listener gets an empty string,
     * not null. Status 412 calls alreadyConnected() before failed(error).
     */
    public void connectAccount(String url, final SocialAccountConnectResponse socialAccountConnectResponse) {
        mProgressDialog.show();
        StringRequest objectRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            // Gson returns null for an empty body, and the null check below routes
                            // that case to success("").
                            SocialAccountResponse socialAccountResponse = new Gson().fromJson(response, SocialAccountResponse.class);
                            if (socialAccountResponse != null && socialAccountResponse.getRedirectUrl() != null) {
                                socialAccountConnectResponse.success(socialAccountResponse.getRedirectUrl());
                            } else {
                                socialAccountConnectResponse.success("");
                            }
                        } else {
                            socialAccountConnectResponse.success("");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                if (error != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.statusCode == 412) {
                        socialAccountConnectResponse.alreadyConnected();
                    }

                }
                socialAccountConnectResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // This call alone builds its headers with getAuthForGetQuizQuestParams; every
                // other request here uses getAuthParams.
                Map<String, String> params = Methods.getAuthForGetQuizQuestParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Loads the post preview for one feed item by passing feedId as a query parameter, so feedId
     * 42 is sent as feedId=42. The reply is parsed into FacebookPreview. Status 412 calls
     * disconnected() before failed(error).
     */
    public void getFacebookPreview(long feedId, final FacebookPreviewResponse facebookPreviewResponse) {
        mProgressDialog.show();
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.app.example/v1/facebook/getPostPreview?feedId=" + feedId,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            FacebookPreview facebookPreview = new Gson().fromJson(response.toString(), FacebookPreview.class);
                            facebookPreviewResponse.success(facebookPreview);
                        } else {
                            facebookPreviewResponse.success(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                if (error != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.statusCode == 412) {
                        facebookPreviewResponse.disconnected();
                    }

                }
                facebookPreviewResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = Methods.getAuthParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }

    /**
     * Requests WhatsApp share content for a feed item by posting {"id": feedId}. No progress
     * dialog is shown, the reply reuses FacebookPreview as its model, and errors go straight to
     * failed.
     */
    public void getWhatsAppContent(long feedId, final WhatsAppContentResponse whatsAppContentResponse) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", feedId);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/v1/whatsApp/share",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Logger.d("whatsapp content", response.toString());
                            FacebookPreview facebookPreview = new Gson().fromJson(response.toString(), FacebookPreview.class);
                            whatsAppContentResponse.success(facebookPreview);
                        } else {
                            whatsAppContentResponse.success(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                whatsAppContentResponse.failed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = Methods.getAuthParams(activity, "application/json; charset=utf-8");
                return params;
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(objectRequest);
    }
}
