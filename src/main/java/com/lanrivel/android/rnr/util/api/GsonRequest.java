/*
 * Wraps a Volley request that sends an optional UTF-8 string body with auth headers and parses the
 * response body into an object of the given class with Gson. The constructor fixes the headers
 * once, and setRequestBody must be called before Volley reads getBody. After parseNetworkResponse
 * turns the bytes into an object, Volley hands that object to deliverResponse, which passes it to
 * the success listener.
 */
package com.lanrivel.android.rnr.util.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    /**
     * Tag for log
     */
    private static final String TAG = GsonRequest.class.getSimpleName();
    /**
     * Charset for request
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Headers
     */
    private Map<String, String> headers;
    /**
     * Generic class type
     */
    private Class<T> genericClass;
    /**
     * Success response listener
     */
    private Response.Listener<T> listener;
    /**
     * gson
     */
    private Gson gson = new Gson();
    /**
     * Body of the post
     */
    private String requestBody;

    /**
     * Constructor for GsonRequest
     *
     * @param method        POST or GET
     * @param url           Server call URL
     * @param genericClass  Class type
     * @param key           api key
     * @param context       context
     * @param listener      success listener
     * @param errorListener error listnener
     */
    public GsonRequest(int method, String url, Class<T> genericClass, String key,
                       Context context, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.genericClass = genericClass;
        // Headers are built once here. If getAuthParams returns null, getHeaders falls back to
        // Volley's default headers.
        headers = Methods.getAuthParams(context, key);
        this.listener = listener;
    }


    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Passing some headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body makes Volley send no body at all.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody,
                    uee);
            // An encoding failure sends an empty body instead of throwing.
            return new byte[0];
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header; Volley's parser uses its
            // own default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG, "Response is - " + json);
            // The cache entry is derived from the response headers, so the parsed object and its
            // caching travel together.
            return Response.success(gson.fromJson(json, genericClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            Logger.e(TAG, e.toString());
            // Bad JSON or an unknown charset becomes a ParseError, which Volley sends to the error
            // listener instead of this class's listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
