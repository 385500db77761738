package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.Poll;
import com.lanrivel.android.rnr.model.bean.DeleteFeedRequest;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.request_bean.CommentLikeRequest;
import com.lanrivel.android.rnr.model.request_bean.FeedsRequest;
import com.lanrivel.android.rnr.model.request_bean.PollRequest;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

/**
 * This is service class which fetch the list of feeds, details of particular feed and
 * do the actions on feed like submit poll, Like.
 */
public class Feeds {

    /**
     * Log tag shared by the callbacks in this class; the like callback logs the server message
     * under it.
     */
    private static final String TAG = "Feeds API call";
    private FeedsDetailsActionListener detailsActionListener;

    CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * This is constructor which will initialize the presenter instance.
     *
     * @param context : Activity context
     */
    public Feeds(Context context) {
        // The presenter only supplies the "please wait" label for the progress dialogs in
        // deleteFeed and submitPoll.
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(context);
    }

    /**
     * This is constructor which will use the initialized CommonScreenLabelPresenter instance.
     *
     * @param context : Activity context
     */
    public Feeds(Context context, CommonScreenLabelPresenter commonScreenLabelPresenter) {
        // Uses the caller's presenter so an already initialised instance is shared; the context is
        // not kept.
        this.commonScreenLabelPresenter = commonScreenLabelPresenter;
    }

    /**
     * This is method which help user to fetch the feeds from back end.
     */
    public void fetchFeeds(final Activity activity, final int offset, final String feedFilter, final Integer eventType,
                           final Integer userId, final FeedFetchingListener feedFetchingListener) {

        // Read on every call, so a changed recent setting takes effect on the next fetch without
        // rebuilding this object.
        final boolean recentStatus = PrefUtils.getRecentStatus(activity);

        FeedsRequest feedsRequest = new FeedsRequest();
        feedsRequest.setOffset(offset);
        // Filter names match case-insensitively, so "Company" and "COMPANY" behave alike. The
        // literal is the receiver, so a null feedFilter does not throw.
        if ("company".equalsIgnoreCase(feedFilter)) {
            feedsRequest.setFilterType(Constants.FEED_TYPE_COMPANY);
        } else if ("unit".equalsIgnoreCase(feedFilter)) {
            feedsRequest.setFilterType(Constants.FEED_TYPE_UNIT);
        } else if ("myfeed".equalsIgnoreCase(feedFilter)) {
            feedsRequest.setFilterType(Constants.FEED_TYPE_MY_FEED);
        } else if ("globalfeed".equalsIgnoreCase(feedFilter)) {
            feedsRequest.setFilterType(Constants.FEED_TYPE_GLOBAL_FEED);
        } else if ("countryfeed".equalsIgnoreCase(feedFilter)) {
            feedsRequest.setFilterType(Constants.FEED_TYPE_COUNTRY_FEED);
        } else {
            // Any unknown or null filter falls back to the company feed type.
            feedsRequest.setFilterType(Constants.FEED_TYPE_COMPANY);
        }


        feedsRequest.setUserId(userId);
        feedsRequest.setEventType(eventType);
        // The raw filter string is sent as well as the mapped type, so an unrecognised name still
        // reaches the server unchanged.
        feedsRequest.setFeedFilter(feedFilter);
        feedsRequest.setRecent(recentStatus);

        Request request = ApiExecutor.build(activity, 4118, new ResponseCallback<List<NewFeed>>() {
            @Override
            public void onSuccess(List<NewFeed> data, int requestCode) {
                // Offset 0 is the first page and goes to onFetchingComplete. Every other offset,
                // including a negative one, goes to onFetchingMoreComplete.
                if (offset == 0) {
                    feedFetchingListener.onFetchingComplete(data);
                } else {
                    feedFetchingListener.onFetchingMoreComplete(data);
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The offset is handed back so the listener can tell a failed first load from a
                // failed "load more".
                feedFetchingListener.onError(errorCode, message, offset);
            }
        });
        request.withQuery(feedsRequest);
        request.execute();
    }

    /**
     * This is method help user to delete the feed by feed Id.
     *
     * @param activity       : Activity context
     * @param feedId         : id of feed to be deleted
     * @param ResponseResult : To capture the response of feed deletion.
     */
    public void deleteFeed(final Activity activity, long feedId, final DeleteFeedResponseListener ResponseResult) {
        // The dialog is shown before the request starts and dismissed in both callbacks, so it
        // never outlives either outcome.
        SweetAlertDialog pDialog = Methods.createSweetAlertDailogue(activity, commonScreenLabelPresenter.getPleaseWaitLabel());
        pDialog.show();
        DeleteFeedRequest feedIdForDltFeed = new DeleteFeedRequest();
        feedIdForDltFeed.setFeedId(feedId);
        Request request = ApiExecutor.build(activity, 4134, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int requestCode) {
                pDialog.dismiss();
                ResponseResult.successfullyFeedDeleted(data != null ? data.getMessage() : null);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                pDialog.dismiss();
                ResponseResult.failedFeedDeletedOperation(errorCode, errorMessage);
            }
        });
        request.withQuery(feedIdForDltFeed);
        request.execute();
    }


    /**
     * Submits a poll answer behind a blocking progress dialog. The server returns the updated
     * Poll, which goes to success(); failures go to onError with the server's code and message.
     */
    public void submitPoll(final Activity activity, PollRequest pollRequest, final SubmitPollResponse pollResponse) {

        final SweetAlertDialog pDialog = Methods.createSweetAlertDailogue(activity, commonScreenLabelPresenter.getPleaseWaitLabel());
        pDialog.show();

        // The dialog is dismissed before the listener runs, so a listener that opens its own
        // dialog does not stack on top of it.
        Request request = ApiExecutor.build(activity, 4242, new ResponseCallback<Poll>() {
            @Override
            public void onSuccess(Poll data, int requestCode) {
                pDialog.dismiss();
                pollResponse.success(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                pDialog.dismiss();
                pollResponse.onError(errorCode, message);
            }
        });
        request.withQuery(pollRequest);
        request.execute();
    }


    /**
     * This method is help user to do the Feed like action on Server.
     *
     * @param activity              Provide the Activityt context
     * @param commentId             FeedId of comment
     * @param position              Position of the feed
     * @param selectedReactionId    Reaction id to comment
     * @param feedLikeActionListner FeedLikeActionListener instrane
     */
    public void likeFeedWithReaction(Activity activity, long commentId, final int position,
                                     final Integer selectedReactionId
            , final FeedLikeActionListener feedLikeActionListner) {

        final CommentLikeRequest commentLikeRequest = new CommentLikeRequest();
        commentLikeRequest.setCommentId(commentId);
        // A null reaction means the like is being removed: hasLiked becomes false and reactionType
        // null. Reaction 2 sends hasLiked true and reactionType 2.
        commentLikeRequest.setHasLiked(selectedReactionId != null);
        commentLikeRequest.setUserPlatform("Android");
        commentLikeRequest.setReactionType(selectedReactionId);

        // The UI is updated before the request is sent, so the change shows at once.
        // onFeedLikedOnServer confirms it later for the same position.
        feedLikeActionListner.onFeedLiked(position);

        Request request = ApiExecutor.build(activity, 4128, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int requestCode) {
                // A null body still counts as success; it is only logged.
                if (data != null) {
                    Logger.i(TAG, "" + data.getMessage());
                } else {
                    Logger.i(TAG, "Response is null");
                }

                // Only adding a reaction is tracked; removing one sends no event.
                if(selectedReactionId != null) {
                    Methods.trackEventOnFirebase(activity, "LIKE_EVENT");
                }

                feedLikeActionListner.onFeedLikedOnServer(position);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The error callback gets no position, so a caller that wants to undo the early UI
                // change has to remember which item it was.
                feedLikeActionListner.onFeedLikeError(errorCode, message);
            }
        });
        request.withQuery(commentLikeRequest);
        request.execute();
    }

    /**
     * This is implemented by the listener which will call by the API call.
     */
    public interface FeedFetchingListener {
        void onFetchingComplete(List<NewFeed> newFeeds);

        void onFetchingMoreComplete(List<NewFeed> newFeeds);

        void onError(int errorCode, String errorMessage, int offset);
    }

    /**
     * This is implemented by the listener which will call by the API call.
     */
    public interface FeedsDetailsActionListener {
    }

    /**
     * This is the listner for Feed deletion.
     */
    public interface DeleteFeedResponseListener {
        void successfullyFeedDeleted(String message);

        void failedFeedDeletedOperation(int errorCode, String errorMessage);
    }

    /**
     * onFeedLiked always comes first and synchronously, then either onFeedLikedOnServer or
     * onFeedLikeError once the request finishes.
     */
    public interface FeedLikeActionListener {
        void onFeedLiked(int pos);

        void onFeedLikedOnServer(int pos);

        void onFeedLikeError(int errorCode, String message);
    }


    public interface SubmitPollResponse {
        void success(Poll poll);

        void onError(int errorCode, String message);
    }

}
