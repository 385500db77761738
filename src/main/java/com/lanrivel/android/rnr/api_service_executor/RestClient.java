/*
 * Builds a Retrofit proxy for ServiceApi over OkHttp, with TLS, 180-second timeouts, Gson JSON
 * conversion and per-request headers that carry the stored access token. Failures pass through
 * handleError, which reports each one to a ResponseCallback as a numeric code. A 401 is reported
 * as 401. Other failures become 1001–1005 by Retrofit error kind, and a missing error becomes
 * 1005. RetrofitResponseCallbackWithList adapts Retrofit's Callback to that interface.
 * handleErrorResponse turns the codes back into toasts for the user.
 */
package com.lanrivel.android.rnr.api_service_executor;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.squareup.okhttp.OkHttpClient;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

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

    private ServiceApi api;
    private Activity context;

    /**
     * Each instance builds its own adapter and API proxy; the activity is kept for the token
     * header read on every request.
     */
    public RestClient(Activity context) {
        this.context = context;
        api = getGsonConverter().create(ServiceApi.class);
    }


    /**
     * Combines the OkHttp client from trustcert, Gson conversion, the fixed base endpoint and an
     * interceptor that Retrofit runs for each request.
     */
    private RestAdapter getGsonConverter() {
        return (new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(RestClient.trustcert()) {
                    // OkHttp 2.7 refuses a PUT or POST without a body; the body-less ones (pin, mark
                    // read, FCM token, language, survey submit, logout) send an empty one.
                    @Override
                    public retrofit.client.Response execute(retrofit.client.Request request) throws java.io.IOException {
                        // Any other request, including a PUT or POST that already has a body,
                        // passes through unchanged; the replacement keeps method, URL and headers.
                        if (request.getBody() == null && ("PUT".equals(request.getMethod()) || "POST".equals(request.getMethod())))
                            request = new retrofit.client.Request(request.getMethod(), request.getUrl(), request.getHeaders(), new retrofit.mime.TypedByteArray("application/json", new byte[0]));
                        return super.execute(request);
                    }
                })
                .setConverter(new GsonConverter(new Gson())).setEndpoint("https://api.perks-service.example/v1/")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json;versions=1");
                        // The token is read from preferences at send time, so a new token applies
                        // without rebuilding the client.
                        request.addHeader("access-token", PrefUtils.getToken(context));
                    }
                })).build();

    }

    public ServiceApi getApi() {
        return api;
    }


    /**
     * Each path reports to responseCallback exactly once: 401 with the body text, a kind-based
     * code for other failures, or 1005 when no error object is given.
     */
    public static void handleError(RetrofitError error, ResponseCallback responseCallback, Context context) {

        if (error != null) {

            if (error.getResponse() != null) {

                if (error.getResponse().getStatus() == 401) {
                    responseCallback.onFailed(401, RestClient.getErrorMessage(error));
                    // The callback runs first; logout follows only when the user chose to be
                    // remembered, otherwise the 401 is just logged.
                    if (PrefUtils.getRememberUserStatus(context)) {
                        Methods.logout(context);
                    } else {
                        Logger.i(TAG, "No need to logout");
                    }
                } else {
                    // A response exists but is not 401, so its body becomes the message while the
                    // error kind still picks the code, e.g. 1003 for an HTTP status error.
                    handleRestRetrofitErrorResponse(error, responseCallback, "");
                }
            } else {
                handleNullErrorResponse(error, responseCallback, "");
            }
        } else {
            responseCallback.onFailed(1005, "");
        }


    }

    /**
     * Maps the error kind to a code: 1001 network, 1002 conversion, 1003 HTTP, 1004 unexpected,
     * 1005 anything else.
     */
    private static void handleNullErrorResponse(RetrofitError retrofitError, ResponseCallback responseCallback, String message) {
        RetrofitError.Kind kind = retrofitError.getKind();
        if (kind == RetrofitError.Kind.NETWORK) {
            responseCallback.onFailed(1001, message);
        } else if (kind == RetrofitError.Kind.CONVERSION) {
            responseCallback.onFailed(1002, message);
        } else if (kind == RetrofitError.Kind.HTTP) {
            responseCallback.onFailed(1003, message);
        } else if (kind == RetrofitError.Kind.UNEXPECTED) {
            responseCallback.onFailed(1004, message);
        } else {
            responseCallback.onFailed(1005, message);
        }
    }

    private static void handleRestRetrofitErrorResponse(RetrofitError error, ResponseCallback responseCallback, String message) {
        String errorMessage = message;
        TypedByteArray responseBody;
        if (error.getResponse().getBody() != null) {
            // Expects the body to be a TypedByteArray and decodes it with the platform default
            // charset; with no body the caller's message, here empty, is kept.
            responseBody = (TypedByteArray) error.getResponse().getBody();
            errorMessage = new String(responseBody.getBytes());
        }

        RestClient.handleNullErrorResponse(error, responseCallback, errorMessage);
    }

    /**
     * Same body decoding, but a null error, response or body yields an empty string.
     */
    private static String getErrorMessage(RetrofitError error) {
        String errorMessage = "";
        TypedByteArray responseBody;
        if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
            responseBody = (TypedByteArray) error.getResponse().getBody();
            errorMessage = new String(responseBody.getBytes());
        }

        return errorMessage;
    }

    /**
     * Sets up TLS with default trust, platform hostname checking and 180-second read and connect
     * timeouts, then returns the same client it was given.
     */
    public static OkHttpClient configureClient(final OkHttpClient client) {
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("TLS");
            // null trust managers select the platform's default certificate validation
            ctx.init(null, null, new SecureRandom());
        } catch (final GeneralSecurityException e) {
            // If TLS setup fails, ctx stays null and the client keeps its own socket factory.
            Logger.e(TAG, e + "");
        }

        // Errors during configuration are logged rather than thrown, so a partly configured client
        // is still returned.
        try {
            client.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(final String hostname, final SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            if (ctx != null) {
                client.setSslSocketFactory(ctx.getSocketFactory());
            }

            client.setReadTimeout(180, TimeUnit.SECONDS);
            client.setConnectTimeout(180, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.e(TAG, e + "");
        }

        return client;
    }

    public static OkHttpClient trustcert() {
        final OkHttpClient client = new OkHttpClient();
        configureClient(client);
        return client;
    }


    /**
     * Turns a ResponseCallback error code into a toast: 1001 shows the no-internet text, and any
     * other code reads the message as a JSON response body; a null activity shows nothing.
     */
    public static void handleErrorResponse(Activity activity, int errorType, String message) {

        if (activity != null) {
            if (errorType == 1001) {
                Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                handleOtherErrorResponse(activity, message);
            }
        }
    }

    private static void handleOtherErrorResponse(Activity activity, String message) {
        if (message != null) {
            final Gson gson = new Gson();
            try {
                // An empty message parses to null and gets the generic toast; malformed JSON
                // throws into the catch and gets the same toast.
                final ServiceBaseResponse serviceBaseResponse = gson.fromJson(message, ServiceBaseResponse.class);
                if (serviceBaseResponse != null && serviceBaseResponse.getMessage() != null) {
                    Toast.makeText(activity, serviceBaseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Forwards Retrofit results to a ResponseCallback as Object, in whatever form the Gson
     * converter produced.
     */
    public static class RetrofitResponseCallbackWithList<T> implements Callback {
        private ResponseCallback responseCallbacks;
        private Context context;

        public RetrofitResponseCallbackWithList(final ResponseCallback responseCallbacks, Context context) {
            this.responseCallbacks = responseCallbacks;
            this.context = context;
        }

        @Override
        public void success(final Object responseCallText, final Response response) {
            // Only 200 and 204 reach onSuccess; any other success status, such as 201, calls
            // neither callback method.
            if (response.getStatus() == 204 || response.getStatus() == 200) {
                responseCallbacks.onSuccess(responseCallText, response.getStatus());
            }
        }

        @Override
        public void failure(final RetrofitError error) {

            // Failures share handleError, so a 401 here can log the user out.
            RestClient.handleError(error, responseCallbacks, context);

        }

    }


}
