/*
 * Sends a pin or unpin request for one feed through ApiExecutor and shows a progress dialog until
 * the response arrives. Both callbacks dismiss the dialog before they call the
 * FeedPinResponseListener. A success with no response or no message is passed on as an empty
 * string.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.request_bean.FeedPinRequest;
import com.lanrivel.android.rnr.util.Methods;

public class FeedPinPresenter {
    private Activity activity;

    public FeedPinPresenter(Activity activity) {
        this.activity = activity;
    }

    public void pinOrUnpinFeed(long feedId, boolean ind, final FeedPinResponseListener feedPinResponseListener) {
        final SweetAlertDialog dailogue = Methods.createSweetAlertDailogue(activity, "Please wait..");
        dailogue.show();
        FeedPinRequest feedPinRequest = new FeedPinRequest();
        feedPinRequest.setFeedId(feedId);
        feedPinRequest.setPinFeedInd(ind);

        // 4407: feed pin request id
        Request request = ApiExecutor.build(activity, 4407, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse successResponse, int pageNumber) {
                dailogue.dismiss();
                if (successResponse != null && successResponse.getMessage() != null) {
                    feedPinResponseListener.success(successResponse.getMessage() + "");
                } else {
                    feedPinResponseListener.success("");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dailogue.dismiss();
                feedPinResponseListener.failed(errorCode, errorMessage);
            }
        });
        // The request body must be attached before execute, or the request would go out without
        // the feed id and flag.
        request.withQuery(feedPinRequest);
        request.execute();
    }

    /**
     * success always gets a non-null message, which may be empty; failed gets the error code and
     * message from the executor unchanged.
     */
    public interface FeedPinResponseListener {
        void success(String message);

        void failed(int errorCode, String errorMessage);
    }
}
