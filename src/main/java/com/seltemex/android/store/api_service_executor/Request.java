package com.seltemex.android.store.api_service_executor;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Common contract: attach an optional body with withQuery(), then send it with execute().
 */
public abstract class Request {

    /**
     * @param mServiceBaseRequest Query Body
     * @return this request
     */
    public abstract Request withQuery(ServiceBaseRequest mServiceBaseRequest);

    /**
     * Api executor Execution .
     */
    public abstract void execute();
}
