/*
 * Sends an announcement to the server and reports the outcome through AnnounceResponse.
 * pushAnnounce builds a request with ApiExecutor under a fixed key, attaches the AnnounceData as
 * its query, executes it, and turns the executor's callbacks into success or failed calls.
 */
package com.lanrivel.android.rnr.announce;

import android.app.Activity;
import android.text.TextUtils;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;

public class AnnouncePresenter {

    private static final String TAG = "AnnouncePresenter";
    private Activity activity;

    public AnnouncePresenter(Activity activity) {
        this.activity = activity;
    }

    // method to push an announcement
    public void pushAnnounce(Activity activity, AnnounceData announceData, final AnnounceResponse announceResponse) {
        Request request = ApiExecutor.build(activity, 4164, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int key) {

                // A null response or an empty message is reported as success(null). Otherwise the
                // message is passed on as a String, so listeners must accept a null message on
                // success.
                if (response == null || TextUtils.isEmpty(response.getMessage())) {
                    announceResponse.success(null);
                } else {
                    announceResponse.success("" + response.getMessage());
                }
            }

            @Override
            public void onFailed(int responseCode, String responseMessage) {
                announceResponse.failed(responseCode, responseMessage);
            }

        });
        // The query is attached after the callback is built but before execute, so the request
        // goes out with the announcement data.
        request.withQuery(announceData);
        request.execute();
    }
}
