/*
 * Sends and fetches happiness-sharing data and reports each result through a
 * HappinessSharingResponse callback. pushHappinessValue posts the chosen value with Volley while a
 * "please wait" dialog is shown, and handleErrorResponse turns a failure into a message.
 * getHappinessValue and fetchHappinessConfig go through ApiExecutor and store their results in
 * PrefUtils: the user-active flag and the serialized config. applyTranslationToOptions renames
 * options by list position with translated labels. The activity and label presenters are fixed at
 * construction, and one progress dialog serves every push from this instance.
 */
package com.lanrivel.android.rnr.happiness_sharing;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seltemex.android.store.helper.ProgressController;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.bean.HappinessConfig;
import com.lanrivel.android.rnr.model.bean.ResponseError;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessPresenter {

    private static final String TAG = "HappinessPresenter";
    private Activity activity;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * Built once in the constructor; shown at the start of each push and dismissed on both the
     * success and the error path.
     */
    private SweetAlertDialog mProgressDialog;
    private FeedUILabelPresenter feedUILabelPresenter;

    public HappinessPresenter(Activity activity) {
        this.activity = activity;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(activity);
        mProgressDialog = Methods.createSweetAlertDailogue(activity, commonScreenLabelPresenter.getPleaseWaitLabel());
    }

    /**
     * Lets the caller supply the label presenters instead of taking their shared instances.
     */
    public HappinessPresenter(Activity activity, CommonScreenLabelPresenter commonScreenLabelPresenter, FeedUILabelPresenter feedUILabelPresenter) {
        this.activity = activity;
        this.commonScreenLabelPresenter = commonScreenLabelPresenter;
        this.feedUILabelPresenter = feedUILabelPresenter;
        mProgressDialog = Methods.createSweetAlertDailogue(activity, commonScreenLabelPresenter.getPleaseWaitLabel());
    }

    public void pushHappinessValue(int happinessValue, final HappinessSharingResponse companyHappinessResponse) {
        // The dialog is shown before the request is built, so every later path has to dismiss it.
        mProgressDialog.show();
        JSONObject jsonBody;
        try {
            jsonBody = new JSONObject();
            // The body is a single field, e.g. value 2 becomes {"happinessValue":2}.
            jsonBody.put("happinessValue", happinessValue);

            JsonObjectRequest jsonRequest1 = new JsonObjectRequest(Request.Method.POST, "https://api.example/v1/happiness", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            mProgressDialog.dismiss();
                            // A successful push clears the stored user-active flag.
                            PrefUtils.storeUserActiveIndicator(activity, false);
                            if (response != null) {
                                Gson gson = new Gson();
                                // A successful body is read as a ResponseError. If it carries a
                                // message, that text is passed to success; otherwise the
                                // translated default success text is used.
                                ResponseError responseError = gson.fromJson(response.toString(), ResponseError.class);
                                if (responseError != null && responseError.getMessage() != null) {
                                    companyHappinessResponse.success("" + responseError.getMessage());
                                } else {
                                    companyHappinessResponse.success(feedUILabelPresenter.getHappinessShareSuccessText());
                                }
                            } else {
                                companyHappinessResponse.success(feedUILabelPresenter.getHappinessShareSuccessText());
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.i(TAG, "failed : " + error.toString());
                    handleErrorResponse(error, companyHappinessResponse);

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {

                    // Auth headers come from Methods.getAuthParams, with the JSON content type
                    // included.
                    return Methods.getAuthParams(activity, "application/json; charset=utf-8");
                }

            };
            VolleyAppController.getInstance(activity).addToRequestQueue(jsonRequest1);

        } catch (JSONException e) {
            Logger.i(TAG, e + "");
            ProgressController.dismissProgressDialog();
        }
    }

    /**
     * Every failure reports status 0. The server's message is used when the error body parses and
     * has one; otherwise the translated connection-problem text is used.
     */
    public void handleErrorResponse(VolleyError error, HappinessSharingResponse companyHappinessResponse) {
        mProgressDialog.dismiss();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Gson gson = new Gson();
            // Decoded with the platform default charset.
            String errorMes = new String(error.networkResponse.data);
            ResponseError responseError = null;
            try {
                responseError = gson.fromJson(errorMes, ResponseError.class);
            } catch (JsonSyntaxException e) {
                Logger.i(TAG, e + "");
            }
            if (responseError != null && responseError.getMessage() != null) {
                companyHappinessResponse.failed(0,""+responseError.getMessage());
            } else {
                companyHappinessResponse.failed(0,commonScreenLabelPresenter.getProblemConnectingServerText());
            }
        } else {
            companyHappinessResponse.failed(0,commonScreenLabelPresenter.getProblemConnectingServerText());
        }
    }

    /**
     * Stores the user-active flag from the submission status. The flag is false when the body is
     * null or the call fails, and success always receives an empty string.
     */
    public void getHappinessValue(final HappinessSharingResponse companyHappinessResponse) {
        ApiExecutor.build(activity, 4116, new ResponseCallback<HappinessSubmissionStatus>() {
            @Override
            public void onSuccess(HappinessSubmissionStatus happinessSubmissionStatus, int responseCode) {
                if (happinessSubmissionStatus != null) {
                    PrefUtils.storeUserActiveIndicator(activity, happinessSubmissionStatus.isUserActiveInd());
                } else {
                    PrefUtils.storeUserActiveIndicator(activity, false);
                }
                companyHappinessResponse.success("");
            }

            @Override
            public void onFailed(int status, String message) {
                PrefUtils.storeUserActiveIndicator(activity, false);
                companyHappinessResponse.failed(status, message);
            }
        }).execute();
    }

    /**
     * The activity argument, not the field, is used for the call and for storing the config.
     */
    public void fetchHappinessConfig(final Activity activity, final HappinessSharingResponse happinessConfigResponse) {
        ApiExecutor.build(activity, 4119, new ResponseCallback<HappinessConfig>() {
            @Override
            public void onSuccess(HappinessConfig happinessConfig, int responseCode) {
                if(happinessConfig != null){
                    // The config is stored as a Gson JSON string; a null config stores nothing but
                    // still reports success.
                    String writeValueAsString = new Gson().toJson(happinessConfig);
                    PrefUtils.storeHappinessConfig(activity, writeValueAsString);
                }else{
                    Logger.e(TAG, "Happiness Config is blank");
                }
                happinessConfigResponse.success("");
            }

            @Override
            public void onFailed(int status, String message) {
                Logger.e(TAG, "fetchHappinessConfig api failed");
                happinessConfigResponse.failed(status, message);
            }
        }).execute();
    }

    /**
     * Names follow list order, not option values: indexes 0 to 4 get the five labels from
     * extremely happy to extremely unhappy. With six options, the sixth keeps its name and only a
     * debug line is logged; with three options, only the first three labels are used.
     */
    public void applyTranslationToOptions(List<HappinessConfig.OptionsBean> options){
        for(int i = 0; i < options.size(); i++){
            switch (i){
                case 0: options.get(i).setName(feedUILabelPresenter.getExtremelyHappyLabel()); break;
                case 1: options.get(i).setName(feedUILabelPresenter.getHappyLabel()); break;
                case 2: options.get(i).setName(feedUILabelPresenter.getNotSureLabel()); break;
                case 3: options.get(i).setName(feedUILabelPresenter.getUnhappyLabel()); break;
                case 4: options.get(i).setName(feedUILabelPresenter.getExtremelyUnhappyLabel()); break;
                default:Logger.d(TAG, "applyTranslationToOptions - default switch case");
            }
        }
    }
}
