/*
 * Gives a review's footer row a reply action: tapping it opens a dialog with a text field, and OK
 * posts the text as a Comment for this product and review. render must be called to attach the
 * click handler, which captures the review and position passed to it. postComment sends the
 * request through ApiExecutor behind a progress dialog. On a 200 status it appends a reply built
 * on the device to the review's comment list and hands the review to
 * UserReviewAdapter.updateReviewList; failures show a toast.
 */
package com.seltemex.android.store.adapters;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.request_model.Comment;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Date;

class ReviewFooterViewHolder extends RecyclerView.ViewHolder {

/**
 * The tappable reply view; its listener is attached in render, not in the constructor.
 */
private View mReply;
    private MasterActivity allReviewActivity;
    private int productId;
    private UserReviewAdapter adapter;

    public ReviewFooterViewHolder(final View itemView, MasterActivity allReviewActivity, int productId, UserReviewAdapter adapter) {
        super(itemView);
        mReply = itemView.findViewById(R.id.reply);
        this.allReviewActivity=allReviewActivity;
        this.productId=productId;
        this.adapter=adapter;
    }

    /**
     * Each call replaces the listener, so a recycled holder posts to the review and position of
     * its latest bind.
     */
    public void render(final ProductLikesAndReviews.ReviewsBean headerReview, final int position) {

        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(allReviewActivity);
                // Inflated with no parent because the AlertDialog gives the view its container.
                final View replyPromptsView = li.inflate(R.layout.reply, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(allReviewActivity);
                alertDialogBuilder.setView(replyPromptsView);
                alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Connectivity is checked before the input is read, so a tap while offline
                        // shows the no-network toast and the typed text is dropped.
                        if(CommonUtils.isConnected(allReviewActivity)){
                            EditText userInput = (EditText) replyPromptsView
                                    .findViewById(R.id.reply_input);
                            // Empty input posts nothing and shows a message instead.
                            if(userInput.getText().toString()!=null&&userInput.getText().toString().length()>0){
                                // The Comment links the reply to the product id given at
                                // construction and to the review being answered.
                                Comment comment=new Comment();
                                comment.setBody(userInput.getText().toString());
                                comment.setProductId(productId);
                                comment.setReviewId(headerReview.getReviewId());
                                postComment(comment, headerReview, adapter, allReviewActivity,position);
                            }else {
                                AppToast.makeAppText(allReviewActivity, "Please enter text").show();
                            }

                        }else {
                            AppToast.makeAppText(allReviewActivity,allReviewActivity.getString(R.string.no_netork)).show();
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    private void postComment(final Comment comment, final ProductLikesAndReviews.ReviewsBean headerReview, final UserReviewAdapter adapter, final MasterActivity activity, int position) {
        // The progress dialog is dismissed in both callbacks, including a success whose status
        // isn't 200.
        ProgressController.showProgressDialog(allReviewActivity);
        // The callback is set at build time, and the comment is attached as query data before
        // execute sends the request.
        Request request = ApiExecutor.build(allReviewActivity, 4144, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int statusCode) {
                ProgressController.dismissProgressDialog();
                // Only status 200 changes the list; any other status returns quietly once the
                // dialog has closed.
                if (statusCode == 200) {
                    // The new reply is built on the device from the sent text and the stored user,
                    // not read from the response.
                    ProductLikesAndReviews.ReviewsBean reviewComments = new ProductLikesAndReviews.ReviewsBean();
                    reviewComments.setBody(""+comment.getBody());
                    User user = PrefUtils.getUser(activity);
                    setUserName(reviewComments, user);
                    if (user != null&&user.getImageUrl()!=null) {
                        reviewComments.setUserImagePath(user.getImageUrl());
                    }
                    // The date is the current time's Date.toString() passed through the app's date
                    // formatter.
                    reviewComments.setDate(CommonUtils.ddmmyyyyFormatwithTime(new Date(System.currentTimeMillis()).toString()));
                    // Appends to the existing comment list, or creates a list holding just this
                    // reply when the review had none.
                    if (headerReview.getReviewComments() != null) {
                        headerReview.getReviewComments().add(reviewComments);
                    } else {
                        ArrayList<ProductLikesAndReviews.ReviewsBean> reviewsBeans = new ArrayList<>();
                        reviewsBeans.add(reviewComments);
                        headerReview.setReviewComments(reviewsBeans);
                    }
                    // The position captured at render time tells the adapter which row to refresh.
                    adapter.updateReviewList(headerReview, position);
                }
            }

            @Override
            public void onFailed(int errorCallback, String message) {
                ProgressController.dismissProgressDialog();
                // 1001: no network connection
                if (errorCallback == 1001) {
                    AppToast.makeAppText(allReviewActivity,allReviewActivity.getString(R.string.no_netork)).show();
                } else {
                    AppToast.makeAppText(allReviewActivity,allReviewActivity.getString(R.string.server_problem)).show();
                }
            }
        });
        request.withQuery(comment);
        request.execute();
    }

    /**
     * Leaves the name unset when there is no stored user or the user has no name.
     */
    private void setUserName(ProductLikesAndReviews.ReviewsBean reviewComments, User user) {
        if (user != null&&user.getName()!=null) {
            reviewComments.setUserName(""+user.getName());
        }
    }
}
