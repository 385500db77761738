/*
 * Runs one Volley HTTP call as an AsyncTask. onPreExecute tells the listener the call is starting,
 * and doInBackground builds either a GsonRequest parsed into genericClass or a StringRequest,
 * depending on requestType, and adds it to the queue from VolleyAppController. The outcome comes
 * back through ResponseListener.onSuccess or onError from the Volley callbacks, not through the
 * task result. Because of that, onPostExecute can run before the network call finishes.
 */
package com.lanrivel.android.rnr.util.api;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.Map;

/**
 * T is the type handed to onSuccess: the Gson-parsed class for GSONREQUEST, and String for
 * STRINGREQUEST.
 */
public class ApiExecutor<T> extends AsyncTask<Void, Void, T> {
    private static final String TAG = ApiExecutor.class.getSimpleName();
    private Context context;
    private ResponseListener<T> responseListener;
    private int requestMethod;
    private String url;
    private Constants.RequestType requestType;
    private Class<T> genericClass;
    private String requestBody;
    private T response = null;
    /**
     * Milliseconds, passed as the initial timeout to every DefaultRetryPolicy below; being an
     * Integer, it is unboxed where the int parameter is expected.
     */
    public static final Integer SOCKET_TIMEOUT = 30000;

    /**
     * Callbacks for one call: onStart once before the request is queued, then onSuccess or onError
     * from Volley's listeners, which Volley delivers on the main thread.
     */
    public interface ResponseListener<T> {
        void onStart();

        void onSuccess(T response);

        void onError(String errorMessage);
    }

    /**
     * method is a Volley Request.Method value and clazz is the target type for Gson parsing;
     * context is kept for the request queue and for the auth headers.
     */
    public ApiExecutor(Context context, ResponseListener<T> listener, int method, String url, Constants.RequestType requestType, Class<T> clazz) {
        this.responseListener = listener;
        this.requestMethod = method;
        this.url = url;
        this.requestType = requestType;
        this.genericClass = clazz;
        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the listener can show progress before
        // the request exists.
        responseListener.onStart();
    }

    @Override
    protected T doInBackground(Void... voids) {
        RequestQueue requestQueue = VolleyAppController.getInstance(context).getRequestQueue();
        // A requestType other than GSONREQUEST or STRINGREQUEST queues nothing, and onStart then
        // has no matching onSuccess or onError.
        if (requestType == Constants.RequestType.GSONREQUEST) {
            if (requestBody != null) {
                GsonRequest<T> request = new GsonRequest<T>(requestMethod, url, genericClass, "application/json; charset=utf-8", context, new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        Logger.d(TAG, "Gson Response value - " + response.toString());
                        responseListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        responseListener.onError(error.getMessage());
                    }
                });
                request.setRequestBody(requestBody);
                // SOCKET_TIMEOUT is handed to the HTTP stack as the connect and read timeout.
                // Zero retries means exactly one attempt.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(SOCKET_TIMEOUT,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) );
                requestQueue.add(request);
            } else {
                GsonRequest<T> request = new GsonRequest<T>(requestMethod, url, genericClass, "application/json; charset=utf-8", context, new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        Logger.d(TAG, "Gson Response - " + response.toString());
                        responseListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.d(TAG, "Error Response - " + error.getMessage());
                        responseListener.onError(error.getMessage());

                    }
                });
                request.setRetryPolicy(
                        new DefaultRetryPolicy(SOCKET_TIMEOUT,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) );

                requestQueue.add(request);
            }
        } else if (requestType == Constants.RequestType.STRINGREQUEST) {
          Request stringRequest = new StringRequest(requestMethod, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Logger.d(TAG, "String response is - " + response);
                    // Unchecked cast: T must be String for this request type, or a
                    // ClassCastException occurs once the listener's onSuccess receives the value.
                    responseListener.onSuccess((T) response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.d(TAG, "String response is - " + error.getMessage());
                    // VolleyError's message can be null, for example on timeouts, so onError may
                    // receive null.
                    responseListener.onError(error.getMessage());

                }

            }) {
                // Only the String branch sets headers here; the auth params from Methods are sent
                // with a JSON content type even though no body is attached.
                @Override
                public Map<String, String> getHeaders() {
                    return Methods.getAuthParams(context, "application/json; charset=utf-8");
                }
            };
            stringRequest.setRetryPolicy(
                    new DefaultRetryPolicy(SOCKET_TIMEOUT,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
        // Returned right after enqueueing, before any reply has arrived, so onPostExecute receives
        // the field's initial value rather than the server's answer.
        return response;
    }

    @Override
    protected void onPostExecute(T response) {
        super.onPostExecute(response);
        Logger.d(TAG, "onPostExecute");
    }
}
