/*
 * Loads, posts, likes and deletes feed comments through api_service_executor.ApiExecutor. Each
 * call builds a request model, attaches it with withQuery and executes it. Results go to the
 * CommentActionListener given to the constructor, while likes and deletes also take a listener of
 * their own per call. Paging is driven by the caller's offset: offset 0 shows a progress dialog
 * and goes to displayComments, and any other offset goes to displayMoreComments.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.bean.DeleteCommentRequest;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.request_bean.CommentLikeRequest;
import com.lanrivel.android.rnr.model.request_bean.CommentsRequest;
import com.lanrivel.android.rnr.model.request_bean.PostCommentsRequest;
import com.lanrivel.android.rnr.ui.FeedDetailsActivity;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

import java.util.List;

//** Get Comments Api
//** Post Comments Api
//** Like Comments Api

public class Comments {
    /**
     * Null after the no-argument constructor. fetchFeedComments and postFeedComments call it
     * without a check, so they need the listener constructor, while deleteFeedComment checks it
     * for null first.
     */
    private CommentActionListener mListener;
    private CommentLikeActionListener likeListener;

    public static final int SOCKET_TIMEOUT = 30000;

    public Comments(CommentActionListener listener){
        this.mListener = listener;
    }

    public Comments() {

    }



    //Fetch Comments
    public void fetchFeedComments(long feedId, final Activity activity, boolean isGlobal, final int offset) {

        // The dialog is created on every call but shown only for the first page, so a later offset
        // loads without a spinner.
        final SweetAlertDialog pDialog = Methods.createSweetAlertDailogue(activity, "In Progress...");

        if (offset == 0) pDialog.show();

        CommentsRequest requestModel = new CommentsRequest();
        requestModel.setFeedId(feedId);
        // Page size comes from Constants.SEARCH_USER_PAGING_LIMIT; the caller supplies the offset.
        requestModel.setLimmit(Constants.SEARCH_USER_PAGING_LIMIT);
        requestModel.setOffset(offset);
        requestModel.setGlobalInd(isGlobal);


        // Fully qualified since this package also declares an ApiExecutor.
        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4120, new ResponseCallback<List<UserComments>>() {
            @Override
            public void onSuccess(List<UserComments> beans, int tag) {
                // Skipped when the activity is finishing, so no dialog call is made on a closing
                // screen.
                if (activity != null && !activity.isFinishing()){
                    if (pDialog != null && pDialog.isShowing()){
                        pDialog.cancel();
                    }
                }
                // Offset 0 goes to displayComments; any other offset, for example 20, goes to
                // displayMoreComments.
                if (offset == 0) mListener.displayComments(beans);
                else mListener.displayMoreComments(beans);
            }

            @Override
            public void onFailed(int tag, String message) {
                if (activity != null && !activity.isFinishing()){
                    if (pDialog != null && pDialog.isShowing()){
                        pDialog.cancel();
                    }
                }
                // Errors are reported the same way for the first and later pages.
                mListener.onCommentError(tag, message);
            }
        });
        mRequest.withQuery(requestModel);
        mRequest.execute();
    }


    //Post Comments
    public void postFeedComments(PostCommentsRequest requestModel, final Activity context) {
        // Overwrites the platform field on the caller's model before it is sent.
        requestModel.setUserPlatform("Android");
        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(context, 4121, new ResponseCallback<UserComments>() {
            @Override
            public void onSuccess(UserComments beans, int tag) {
                // The analytics event is logged before the listener runs, and only on success.
                Methods.trackEventOnFirebase(context, "COMMENT_EVENT");
                mListener.onPostingComplete(beans);
            }

            @Override
            public void onFailed(int tag, String message) {
                mListener.onCommentError(tag, message);
            }

        });
        mRequest.withQuery(requestModel);
        mRequest.execute();
    }


    //Like Comments
    public void likeFeedComments(final Activity context, long commentId, final int pos, final Integer reactionType, CommentLikeActionListener
            commentLikeActionListener) {
        CommentLikeRequest requestModel = new CommentLikeRequest();
        requestModel.setCommentId(commentId);
        // A null reactionType means the like is removed: hasLiked becomes false and the null
        // reaction is sent; any value, such as 1, sets hasLiked to true.
        requestModel.setHasLiked(reactionType != null);
        requestModel.setUserPlatform("Android");
        requestModel.setReactionType(reactionType);
        // The listener is told before the request is even built, so the change shows at once; a
        // later failure only reaches onCommentLikeError, and nothing here rolls the change back.
        commentLikeActionListener.onCommentLikeComplete(pos, reactionType);

        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(context, 4128, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse beans, int tag) {
                Methods.trackEventOnFirebase(context, "COMMENT_LIKE_EVENT");
                // A null reply is still treated as success; only the log text differs.
                if(beans != null) {
                    Logger.i("Comments API Call", "" + beans.getMessage());
                } else {
                    Logger.i("Comments API Call", "Liked response is null");
                }
                commentLikeActionListener.onCommentLikeSuccessOnServer();
            }

            @Override
            public void onFailed(int tag, String message) {
                commentLikeActionListener.onCommentLikeError(tag, message);
            }
        });
        mRequest.withQuery(requestModel);
        mRequest.execute();
    }


    //Delete Comments
    public void deleteFeedComment(final Activity activity, final UserComments userComments, final
    CommentDeleteListener
                                          commentDeleteListener) {

        // userComments must be non-null; its id is the only value sent.
        long deleteCommentId = userComments.getId();

        DeleteCommentRequest deleteCommentRequest = new DeleteCommentRequest(deleteCommentId);

        Request mRequest = com.lanrivel.android.rnr.api_service_executor.ApiExecutor.build(activity, 4360, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse beans, int tag) {
                // The per-call listener is told first. The constructor's listener follows only if
                // it is set and the activity is not FeedDetailsActivity, so on that screen only
                // commentDeleteListener sees the deletion.
                commentDeleteListener.onCommentDeleteSuccess(beans, tag);
                if (mListener != null && !(activity instanceof
                        FeedDetailsActivity)) {
                    mListener.onDeleteComplete(userComments);
                }
            }

            @Override
            public void onFailed(int tag, String message) {
                commentDeleteListener.onCommentDeleteFailure(tag, message);
            }
        });
        mRequest.withQuery(deleteCommentRequest);
        mRequest.execute();
    }


    public interface CommentActionListener {
        void displayComments(List<UserComments> userCommentsList);
        void displayMoreComments(List<UserComments> userCommentsList);
        void onPostingComplete(UserComments beans);
        void onCommentError(int tag, String message);
        void onDeleteComplete(UserComments userComments);
    }

    /**
     * onCommentLikeComplete is the immediate local notice; onCommentLikeSuccessOnServer or
     * onCommentLikeError follows once the server replies.
     */
    public interface CommentLikeActionListener {
        void onCommentLikeComplete(int pos,Integer
                reactionType);
        void onCommentLikeSuccessOnServer();
        void onCommentLikeError(int tag,String message);
    }

    public interface CommentDeleteListener {
        void onCommentDeleteSuccess(ServiceBaseResponse beans, int tag);
        void onCommentDeleteFailure(int tag,String message);
    }

}
