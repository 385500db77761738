/*
 * Builds the Retrofit REST adapter and turns Retrofit outcomes into ResponseCallback calls. The
 * adapter runs over an OkHttp client with 180-second timeouts, uses Gson conversion, and has an
 * interceptor that adds the stored access token to every request. Replies with status 200 or 204
 * reach onSuccess. Failures go through handleError, which maps RetrofitError.Kind to codes 1001 to
 * 1005 together with any error body text. For HTTP 401 it reports 401 and shows a single
 * non-cancelable session-expired dialog. The activity and the dialog are static, so all RestClient
 * instances share them.
 */
package com.seltemex.android.store.api_service_executor;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.PrefUtils;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class RestClient {
    private static final String TAG = "RestClient";
    /**
     * Implementation of ServiceApi generated by Retrofit, created once per RestClient in the
     * constructor.
     */
    private ServiceApi api;
    /**
     * Static and overwritten by each constructor, so the header interceptor and the static error
     * handlers use the activity of the most recently built RestClient.
     */
    private static MasterActivity context;

    /**
     * Non-null while a session-expired dialog exists, which keeps repeated 401 responses from
     * stacking several dialogs.
     */
    private static AlertDialog dialog;

    public RestClient(MasterActivity context) {
        this.context=context;

        RestAdapter restAdapter = getGsonConverter();
        api = restAdapter.create(ServiceApi.class);

    }

    private RestAdapter getGsonConverter() {
        // Log level NONE turns off Retrofit's own request and response logging. The client comes
        // from trustcert, so the 180-second timeouts apply.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(trustcert()))
                .setConverter(new GsonConverter(new Gson()))
                .setEndpoint(ServiceApi.BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Accept", "application/json;versions=1");
                        request.addHeader("access-token", PrefUtils.getToken(context));
                    }
                })
                .build();
        return restAdapter;
    }

    public ServiceApi getApi() {
        return api;
    }

    /**
     * Retrofit API error handle
     *
     * @param retrofitError
     * @param responseCallbacks
     */
    public static void handleError(RetrofitError retrofitError, ResponseCallback responseCallbacks) {
        // A null error is reported as 1005 with an empty message.
        if (retrofitError != null) {
            if (retrofitError.getResponse() != null) {
                // Starts empty and is replaced with the error body text in
                // setErrorRetrofitResponse when the response has a body.
                String res = "";
                checkSessionExpiredRetrofitStatus(retrofitError, responseCallbacks,res);
            } else {
                Logger.d(TAG, "Retrofit error is found");

                // Without a response there is no status or body, so only the failure kind is
                // mapped and the message stays empty.
                RetrofitError.Kind mErrorType = retrofitError.getKind();

                if (mErrorType == RetrofitError.Kind.NETWORK) {
                    responseCallbacks.onFailed(1001, "");
                } else if (mErrorType == RetrofitError.Kind.CONVERSION) {
                    responseCallbacks.onFailed(1002, "");
                } else if (mErrorType == RetrofitError.Kind.HTTP) {
                    responseCallbacks.onFailed(1003, "");
                } else if (mErrorType == RetrofitError.Kind.UNEXPECTED) {
                    responseCallbacks.onFailed(1004, "");
                } else {
                    responseCallbacks.onFailed(1005, "");
                }
            }
        } else {
            Logger.e(TAG, "Retrofit error is found null");
            responseCallbacks.onFailed(1005, "");
        }
    }


    /**
     * Retrofit error check for session Expired
     *
     * @param retrofitError
     * @param responseCallback
     */
    private static void checkSessionExpiredRetrofitStatus(RetrofitError retrofitError, ResponseCallback responseCallback, String res) {
        int status = retrofitError.getResponse().getStatus();
        // The caller is told first, with code 401, and then the shared dialog is shown. Any other
        // status falls through to the kind mapping.
        if (status == 401) {
            responseCallback.onFailed(401, "");
            setResponseDialog();
        } else {
            setErrorRetrofitResponse(retrofitError, responseCallback, res);
        }
    }

    /**
     * Session Expired Global alert
     */
    private static void setResponseDialog() {

        // Only the first 401 creates a dialog. Later ones find it set and do nothing until ok
        // clears it.
        if (dialog == null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.session_expired));
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the static field lets a later 401 show a new dialog.
                    RestClient.dialog = null;
                    context.goToRequestedAppHome();
                }
            });
            dialog = builder.create();
            // Not cancelable, so back or an outside tap cannot dismiss it. The user must press ok,
            // which leads to goToRequestedAppHome.
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * API error handle
     *
     * @param retrofitError
     * @param responseCallbacks
     */
    private static void setErrorRetrofitResponse(RetrofitError retrofitError, ResponseCallback responseCallbacks, String mRes) {
        // The body bytes are decoded with the platform default charset.
        if (retrofitError.getResponse().getBody() != null)
            mRes = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());

        RetrofitError.Kind mErrorType = retrofitError.getKind();
        // For example, a 500 reply with an error body is of kind HTTP and reaches the caller as
        // onFailed(1003, body text).
        if (mErrorType == RetrofitError.Kind.NETWORK) {
            Logger.d(TAG, "Retrofit network error is found");
            responseCallbacks.onFailed(1001, mRes);
        } else if (mErrorType == RetrofitError.Kind.CONVERSION) {
            responseCallbacks.onFailed(1002, mRes);
        } else if (mErrorType == RetrofitError.Kind.HTTP) {
            responseCallbacks.onFailed(1003, mRes);
        } else if (mErrorType == RetrofitError.Kind.UNEXPECTED) {
            Logger.d(TAG, "Retrofit unexpected error found");
            responseCallbacks.onFailed(1004, mRes);
        } else {
            responseCallbacks.onFailed(1005, mRes);
        }

    }

    /**
     * Retrofit Response type callback handler.
     * <p>
     * Retrofit Response type callback to process retrofit request flow.
     */
    public static class RetrofitResponseCallbackWithList<T> implements Callback {

        /**
         * The caller's callback; both the success and the failure path report through it.
         */
        private ResponseCallback responseCallbacks;

        public RetrofitResponseCallbackWithList(ResponseCallback responseCallbacks) {
            this.responseCallbacks = responseCallbacks;
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            handleError(retrofitError,responseCallbacks);
        }

        @Override
        public void success(Object t, Response response) {
            Logger.i(TAG, "" + response.getStatus());
                // Only 200 and 204 reach onSuccess. Any other success status, such as 201, calls
                // neither onSuccess nor onFailed.
                if(response.getStatus() == 204 ||   response.getStatus() == 200)

                responseCallbacks.onSuccess(t,response.getStatus());
        }

    }

    /**
     * Sets the read and connect timeouts to 180 seconds each on the given client and returns the
     * same instance.
     */
    public static OkHttpClient configureClient(final OkHttpClient client) {
        try {
            client.setReadTimeout(180, TimeUnit.SECONDS);
            client.setConnectTimeout(180, TimeUnit.SECONDS);
        } catch (final Exception ex) {
        }

        return client;
    }

    /**
     * Builds a new OkHttpClient on each call, with the timeouts from configureClient and nothing
     * else configured.
     */
    public static OkHttpClient trustcert() {
        OkHttpClient client = new OkHttpClient();
        configureClient(client);
        return client;
    }

}
