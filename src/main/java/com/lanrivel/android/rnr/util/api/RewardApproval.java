/*
 * Sends the nomination approval calls: fetching approvals, accepting a nomination in a plain or a
 * with-denomination form, and rejecting one. Every method builds a Request through ApiExecutor
 * with an anonymous ResponseCallback, attaches the caller's request bean with withQuery and calls
 * execute. Each reports only through the listener it was given. The three accept and reject
 * methods share RewardApproveRequest and RewardApproveListener and differ only in the code passed
 * to build. The caller therefore picks the action by which method it calls, not by anything set in
 * the bean.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.content.Context;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardApprovalData;
import com.lanrivel.android.rnr.model.request_bean.RewardApprovalData.DataBean;
import com.lanrivel.android.rnr.model.request_bean.RewardApproveRequest;

import java.util.List;

public class RewardApproval {

    private static final String TAG = "REWARD Approval Api";
    private Context mContext;
    private RewardApprovalListener mListener;

    public interface RewardApprovalListener {

    }

    /**
     * Receives the approvals list unwrapped from RewardApprovalData, which is null when no body
     * came back, or else an error code and message.
     */
    public interface RewardApprovalsListListener {
        void fetchApprovalsList(List<DataBean> approvalsList);

        void error(int errorCode, String message);

    }

    /**
     * Shared by the accept, accept-with-denomination and reject calls. succces gets the raw
     * ServiceBaseResponse, passed on without a null check, so the listener decides what to show.
     */
    public interface RewardApproveListener {
        void succces(ServiceBaseResponse response);

        void error(int errorCode, String message);
    }

    /**
     * The parameter order differs from the other methods here, with the listener before the
     * request bean. The list is unwrapped in this method, so listeners never see the
     * RewardApprovalData wrapper.
     */
    public void fetchApprovals(final Activity activity, final RewardApprovalsListListener rewardApprovalsListListener, FetchApprovalsRequest approvalsRequest) {

        Request request = ApiExecutor.build(activity, 4181, new ResponseCallback<RewardApprovalData>() {
            @Override
            public void onSuccess(RewardApprovalData rewardApprovalData, int statusCode) {
                rewardApprovalsListListener.fetchApprovalsList(rewardApprovalData == null ? null : rewardApprovalData.getData());
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardApprovalsListListener.error(errorCode, message);
            }
        });
        request.withQuery(approvalsRequest);
        request.execute();
    }

    /**
     * Sends the caller's RewardApproveRequest unchanged and forwards the whole response, leaving
     * any reading of its message to the listener.
     */
    public void acceptNomination(final Activity activity, RewardApproveRequest approvalsRequest, final RewardApproveListener rewardAcceptListener) {

        Request request = ApiExecutor.build(activity, 4182, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int statusCode) {
                rewardAcceptListener.succces(response);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardAcceptListener.error(errorCode, message);
            }
        });
        request.withQuery(approvalsRequest);
        request.execute();
    }

    /**
     * Uses the same request bean and listener as acceptNomination; only the code passed to
     * ApiExecutor.build differs, and that is what separates the two accept paths.
     */
    public void acceptNominationWithDenomination(final Activity activity, RewardApproveRequest approvalsRequest, final RewardApproveListener rewardAcceptListener) {

        Request request = ApiExecutor.build(activity, 4184, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int statusCode) {
                rewardAcceptListener.succces(response);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardAcceptListener.error(errorCode, message);
            }
        });
        request.withQuery(approvalsRequest);
        request.execute();
    }

    /**
     * Rejection uses the same bean type as acceptance, so whether a call approves or rejects
     * depends only on which method sends it.
     */
    public void rejectNomination(final Activity activity, RewardApproveRequest approvalsRequest, final RewardApproveListener rewardApproveListener) {

        Request request = ApiExecutor.build(activity, 4183, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int statusCode) {
                rewardApproveListener.succces(response);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardApproveListener.error(errorCode, message);
            }
        });
        request.withQuery(approvalsRequest);
        request.execute();
    }
}
