/*
 * Wraps the appreciation and monetary-praise server calls, with one callback interface per call.
 * Each method builds a request through api_service_executor.ApiExecutor.build with the activity,
 * an integer tag and a ResponseCallback. Where the call needs a request model, it attaches one
 * with withQuery, then calls execute. The anonymous ResponseCallback turns the reply into the
 * matching listener method. Each onFailed forwards the tag and message unchanged as the listener's
 * code and message.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.AppreciateGlobalRequest;
import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.AppreciateRequest;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.ServerResponseListener;
import com.lanrivel.android.rnr.model.request_bean.EcardRequest;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraise;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraiseRequest;

import java.util.ArrayList;
import java.util.List;

//** Get Appreciate Config Api
//** Get Appreciate Attributes Api
//** Submit Appreciate Api
//** Get Monetary Attribute Api
//** Submit Monetary Api


public class Appreciate {
    private ServerResponseListener listener;
    private VideoUploadingListener vListener;


    public interface VideoUploadingListener {
    }


    /**
     * Result of submitAppreciate; success receives null, not an empty list, when the server
     * returns no feed ids.
     */
    public interface AppreciateListener {
        void success(ArrayList<Integer> feedIds);

        void failed(int code, String message);
    }

    /**
     * Fed by fetchMonetaryPraiseUtilization, which passes the MonetaryPraise reply through without
     * checks.
     */
    public interface MonetaryPraiseListener {
        void onFetchingUtilization(MonetaryPraise monetaryPraise);

        void onError(int code, String message);
    }

    public interface MonetaryPraiseAttributesListener {
        void onFetchingAttributes(List<BadgesBean> monetaryPraiseAttributes);

        void onError(int code, String message);
    }

    public interface MonetaryPraiseConfigListener {
        void success(MonetrayPraiseConfig monetaryPraiseConfig);

        void onError(int code, String message);
    }

    /**
     * Used both by submitMonetaryPraise and uploadAppreciateMediaData; in both, success gets a
     * non-null message.
     */
    public interface SubmitMonetaryPraiseListener {
        void success(String message);

        void onError(int code, String message);
    }

    /**
     * Implemented by callers of getAppreciateConfig; onError carries the failing request's tag as
     * code.
     */
    public interface AppreciateConfigListener {
        void getAppreciateConfig(AppreciateConfig appreciateConfig);

        void onError(int code, String message);
    }

    /**
     * getAppreciateAttribute receives the ArrayList exactly as delivered to
     * getAppreciateAttributes' callback.
     */
    public interface AppreciateAttributeListener {
        void getAppreciateAttribute(ArrayList<BadgesBean> appAttributes);

        void onError(int code, String message);
    }

    public interface AppreciateEcardResponseListener {
        void getEcard(ArrayList<UserResponse.Ecards> ecards);

        void failed(int code, String message);
    }

    /**
     * Sends the appreciation model built by the caller and reports the feed ids found in the
     * reply.
     */
    public void submitAppreciate(final Activity activity, AppreciateRequest appreciateRequestModel, final AppreciateListener appreciateListener) {
        // Fully qualified because this package has its own ApiExecutor class, which the simple
        // name would resolve to.
        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4168, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse beans, int tag) {
                // A null reply, a null list and an empty list all collapse to success(null): a
                // reply with feedIdList = [] gives success(null), while [12, 15] is passed through
                // as is.
                if (beans != null && beans.getFeedIdList() != null && !beans.getFeedIdList().isEmpty()) {
                    appreciateListener.success(beans.getFeedIdList());
                } else {
                    appreciateListener.success(null);
                }
            }

            @Override
            public void onFailed(int tag, String e) {
                 appreciateListener.failed(tag, e);
            }
        });
        // The model must be attached before execute() so that it goes out with the request.
        mRequest.withQuery(appreciateRequestModel);
        mRequest.execute();
    }

    //Get Monetary Praise utilization api
    public void fetchMonetaryPraiseUtilization(final Activity activity, final MonetaryPraiseListener monetaryPraiseListener) {
        // No withQuery here: the request is built and executed with no model attached.
        com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4147, new ResponseCallback<MonetaryPraise>() {
            @Override
            public void onSuccess(MonetaryPraise beans, int tag) {
                monetaryPraiseListener.onFetchingUtilization(beans);
            }

            @Override
            public void onFailed(int tag, String e) {
                monetaryPraiseListener.onError(tag, e);
            }
        }).execute();
    }

    public void fetchMonetaryPraiseAttributes(final Activity activity, final
    MonetaryPraiseAttributesListener
                                                      monetaryPraiseAttributesListener) {
        // onSuccess is typed to receive a List of BadgesBean, which is passed on to the listener
        // unchanged.
        com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4148, new ResponseCallback<List<BadgesBean>
                >() {
            @Override
            public void onSuccess(List<BadgesBean> beans, int tag) {
                monetaryPraiseAttributesListener.onFetchingAttributes(beans);
            }

            @Override
            public void onFailed(int tag, String e) {
                monetaryPraiseAttributesListener.onError(tag, e);
            }
        }).execute();
    }

    /**
     * Takes no request model; the config arrives as MonetrayPraiseConfig and goes straight to
     * success.
     */
    public void fetchMonetaryPraiseConfig(final Activity activity, final
    MonetaryPraiseConfigListener
                                                  monetaryPraiseConfigListener) {
        com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4150, new ResponseCallback<MonetrayPraiseConfig>() {
            @Override
            public void onSuccess(MonetrayPraiseConfig beans, int tag) {
                monetaryPraiseConfigListener.success(beans);

            }

            @Override
            public void onFailed(int tag, String e) {
                monetaryPraiseConfigListener.onError(tag, e);
            }
        }).execute();
    }


    /**
     * The activity is captured so the fallback message can be read from resources when the
     * callback runs.
     */
    public void submitMonetaryPraise(final Activity activity, MonetaryPraiseRequest
            monetaryPraiseRequestsModel, final SubmitMonetaryPraiseListener submitMonetaryPraiseListener) {
        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4149, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse beans, int tag) {
                // A missing reply or message still counts as success; the listener then gets the
                // localized successfully_appreciated string instead of a server message.
                if (beans != null && beans.getMessage() != null) {
                    submitMonetaryPraiseListener.success(beans.getMessage());
                } else {
                    submitMonetaryPraiseListener.success(activity.getString(R.string.successfully_appreciated));
                }
            }

            @Override
            public void onFailed(int tag, String e) {
                submitMonetaryPraiseListener.onError(tag, e);
            }
        });
        mRequest.withQuery(monetaryPraiseRequestsModel);
        mRequest.execute();

    }

    /**
     * Like fetchMonetaryPraiseConfig, this call sends no model and forwards the AppreciateConfig
     * as received.
     */
    public void getAppreciateConfig(final Activity activity, final AppreciateConfigListener
            appreciateConfigListener) {
        com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4166, new ResponseCallback<AppreciateConfig>() {
            @Override
            public void onSuccess(AppreciateConfig beans, int tag) {
                appreciateConfigListener.getAppreciateConfig(beans);
            }

            @Override
            public void onFailed(int tag, String e) {
                appreciateConfigListener.onError(tag, e);
            }
        }).execute();
    }


    /**
     * Unlike the config call, the attribute list depends on the caller's AppreciateGlobalRequest,
     * which is sent with the request.
     */
    public void getAppreciateAttributes(final Activity activity, AppreciateGlobalRequest requestModel, final AppreciateAttributeListener appreciateAttributeListener) {
        Request mRequest=com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4167, new ResponseCallback<ArrayList<BadgesBean>>() {
            @Override
            public void onSuccess(ArrayList<BadgesBean> beans, int tag) {
                appreciateAttributeListener.getAppreciateAttribute(beans);
            }

            @Override
            public void onFailed(int tag, String e) {
                appreciateAttributeListener.onError(tag, e);
            }
        });
        mRequest.withQuery(requestModel);
        mRequest.execute();
    }

    /**
     * Builds the query from two plain values instead of taking a model: postId becomes the
     * activity id and globalInd is copied as is.
     */
    public void fetchAppreciateEcards(Activity activity, int postId, boolean globalInd, AppreciateEcardResponseListener appreciateEcardResponseListener) {
        EcardRequest ecardRequest = new EcardRequest();
        ecardRequest.setActivityId(postId);
        ecardRequest.setGlobalInd(globalInd);

        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4135, new ResponseCallback<ArrayList<UserResponse.Ecards>>() {
            @Override
            public void onSuccess(ArrayList<UserResponse.Ecards> beans, int tag) {
                appreciateEcardResponseListener.getEcard(beans);
            }

            @Override
            public void onFailed(int tag, String e) {
                appreciateEcardResponseListener.failed(tag, e);
            }
        });
        mRequest.withQuery(ecardRequest);
        mRequest.execute();
    }

    /**
     * Media upload shares SubmitMonetaryPraiseListener with the praise submit, so both report a
     * String on success and a code and message on failure.
     */
    public void uploadAppreciateMediaData(final Activity activity, AppreicateFileInfoRequest requestModel,
                                             final SubmitMonetaryPraiseListener submitMonetaryPraiseListener) {
        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4232, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse beans, int tag) {
                // The reply body is ignored; any success reports the fixed text Success.
                submitMonetaryPraiseListener.success("Success");
            }

            @Override
            public void onFailed(int tag, String e) {
                submitMonetaryPraiseListener.onError(tag, e);
            }
        });
        mRequest.withQuery(requestModel);
        mRequest.execute();
    }
}
