/*
 * Wraps the reward server calls: loading a reward's configuration, submitting a reward, loading a
 * group budget, two kinds of group search and editing a citation. Each public method fills a
 * request bean where one is used and builds a Request through ApiExecutor with an anonymous
 * ResponseCallback. It attaches the bean with withQuery and then calls execute. Results come back
 * only through the listener passed in, never as a return value. The only shared state is the
 * translation response set through setRewardScreenTranslationResponse. submitReward reads it when
 * its success callback runs, so a value set after the call but before the reply still counts.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.UpdateCitationRequest;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.request_bean.RewardConfigRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardRequest;
import com.lanrivel.android.rnr.model.request_bean.SearchGroupsRequest;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

import java.util.List;

public class Reward {
    public static final String TAG = "Rewards API call";
    private RewardsActionListener mListener;

    public interface RewardsActionListener {

    }

    /**
     * Receives either the parsed RewardDetails or the error code and message from
     * fetchRewardConfig.
     */
    public interface RewardConfigListener {
        void getDetails(RewardDetails data);
        void failed(int errorCode, String message);
    }

    /**
     * Callback for submitReward, whose success path always passes a non-null String to succces,
     * built by string concatenation or taken from resources or translations.
     */
    public interface RewardSubmitListener {
        void succces(String message);
        void failed(int errorCode, String message);
    }

    /**
     * Has the same two callbacks as RewardSubmitListener, but editRewardCitation passes null to
     * succces when no response body came back.
     */
    public interface RewardEditResponse extends RewardSubmitListener{}

    public interface RewardBudgetListener {
        void succces(RewardBudget data);
        void failed(int errorCode, String message);
    }

    public interface GroupListener {
        void getGroup(List<Group> data);
        void failed(int errorCode, String message);
    }


    /**
     * Shows a progress dialog for the duration of the call and sends the reward id as the query.
     * The dialog is dismissed before the result or error reaches the listener, so the listener
     * never has to close it.
     */
    public void fetchRewardConfig(final Activity activity, long rewardId, final RewardConfigListener rewardConfigListener) {
        SweetAlertDialog progressDialog =

                Methods.createSweetAlertDailogue( activity, "In Progress...");
        progressDialog.show();
        RewardConfigRequest rewardRequest = new RewardConfigRequest();
        rewardRequest.setId(rewardId);
        // Both callback branches dismiss progressDialog first; a branch without that call would
        // leave the dialog showing after the request ends.
        Request request = ApiExecutor.build(activity, 4169, new ResponseCallback<RewardDetails>() {
            @Override
            public void onSuccess(RewardDetails t, int statusCode) {
                progressDialog.dismiss();
                rewardConfigListener.getDetails(t);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                rewardConfigListener.failed(errorCode, message);
            }
        });
        request.withQuery(rewardRequest);
        request.execute();
    }

    /**
     * Unlike fetchRewardConfig, no progress dialog is shown here, and the caller supplies the
     * already filled RewardRequest.
     */
    public void submitReward(final Activity activity, RewardRequest rewardRequest, final RewardSubmitListener rewardSubmitListener) {
        Request request = ApiExecutor.build(activity, 4176, new ResponseCallback<IdName>() {
            @Override
            public void onSuccess(IdName t, int statusCode) {
                // The message is chosen in this order: first the returned name when a body exists,
                // where a null name becomes the text "null" through the concatenation. Next comes
                // the translation's nomination success text when it is set and non-empty. Last
                // comes the bundled reward_successfully_assigned string.
                if (t != null)
                    rewardSubmitListener.succces("" + t.getName());
                else {
                    if (rewardScreenTranslationResponse == null || TextUtils.isEmpty(rewardScreenTranslationResponse.getNominationSuccessText()))
                        rewardSubmitListener.succces(activity.getString(R.string.reward_successfully_assigned));
                    else rewardSubmitListener.succces(rewardScreenTranslationResponse.getNominationSuccessText());
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardSubmitListener.failed(errorCode, message);
            }
        });
        request.withQuery(rewardRequest);
        request.execute();
    }

    /**
     * Reuses RewardConfigRequest to carry the reward id for the budget lookup, and passes the
     * RewardBudget result to the listener without a null check.
     */
    public void fetchGroupBudget(final Activity activity, long rewardId, final RewardBudgetListener rewardRecordsListener) {
        RewardConfigRequest rewardRequest = new RewardConfigRequest();
        rewardRequest.setId(rewardId);
        Request request = ApiExecutor.build(activity, 4177, new ResponseCallback<RewardBudget>() {
            @Override
            public void onSuccess(RewardBudget t, int statusCode) {
                rewardRecordsListener.succces(t);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardRecordsListener.failed(errorCode, message);
            }
        });
        request.withQuery(rewardRequest);
        request.execute();
    }


    /**
     * Sends the free-text query in a SearchGroupsRequest and hands the returned group list to the
     * listener as is, with no filtering or null check.
     */
    public void searchGroups(final Activity activity, String query, final GroupListener groupListener) {
        SearchGroupsRequest request = new SearchGroupsRequest();
        request.setText(query);
        Request requestApI = ApiExecutor.build(activity, 4178, new ResponseCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> t, int statusCode) {
                groupListener.getGroup(t);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                groupListener.failed(errorCode, message);
            }
        });
        requestApI.withQuery(request);
        requestApI.execute();

    }

    /**
     * Identical to searchGroups except for the code passed to ApiExecutor.build, so both use the
     * same request bean, response type and listener.
     */
    public void searchAllGroups(final Activity activity, String query, final GroupListener groupListener) {
        SearchGroupsRequest request = new SearchGroupsRequest();
        request.setText(query);
        Request requestApI = ApiExecutor.build(activity, 4244, new ResponseCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> t, int statusCode) {
                groupListener.getGroup(t);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                groupListener.failed(errorCode, message);
            }
        });
        requestApI.withQuery(request);
        requestApI.execute();

    }

    /**
     * Failures are logged under TAG before being forwarded. On success the server message goes to
     * succces, or null when no body came back.
     */
    public void editRewardCitation(final Activity activity, UpdateCitationRequest citationRequest, final RewardEditResponse rewardEditResponse) {
        Request requestApI = ApiExecutor.build(activity, 4243, new ResponseCallback<ServiceBaseResponse>() {

            @Override
            public void onSuccess(ServiceBaseResponse t, int statusCode) {
                rewardEditResponse.succces(t != null ? t.getMessage() : null);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "error " + message + errorCode);
                rewardEditResponse.failed(errorCode, message);
            }
        });
        requestApI.withQuery(citationRequest);
        requestApI.execute();
    }

    /**
     * Optional translations for the reward screen. The field stays null until the setter is
     * called, and in that case submitReward falls back to the bundled string.
     */
    private RewardScreenTranslationResponse rewardScreenTranslationResponse;

    public void setRewardScreenTranslationResponse(RewardScreenTranslationResponse rewardScreenTranslationResponse) {
        this.rewardScreenTranslationResponse = rewardScreenTranslationResponse;
    }
}
