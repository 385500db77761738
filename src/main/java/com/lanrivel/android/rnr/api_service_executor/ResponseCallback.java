/*
 * Receives a typed result with its HTTP status, or an error code and message.
 */
package com.lanrivel.android.rnr.api_service_executor;

public interface ResponseCallback<T> {

    void onSuccess(T t, int status);

    void onFailed(int errorType, String message);
}
