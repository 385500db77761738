package com.seltemex.android.store.api_service_executor;

/**
 * Result of one store call; RestClient passes 401 or 1001 to 1005 as errorType, with the error
 * body (or "") as message.
 */
public interface ResponseCallback<T> {

    void onSuccess(T t, int status);

    void onFailed(int errorType, String message);
}
