/*
 * Request given a ServiceBaseRequest through withQuery, which returns a Request, then run by
 * execute.
 */
package com.lanrivel.android.rnr.api_service_executor;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public abstract class Request {
    public abstract void execute();

    public abstract Request withQuery(ServiceBaseRequest baseRequest);
}
