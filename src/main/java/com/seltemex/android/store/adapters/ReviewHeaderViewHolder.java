/*
 * Fills a review's header row with the user name, title, body, rating, avatar, date and reply
 * count, and makes the count toggle the display of the review's replies. The rating bar is
 * recolored once in the constructor, so render only sets values. Tapping the count flips the
 * review's visible flag and passes the review and its position to
 * UserReviewAdapter.updateReviewList.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

class ReviewHeaderViewHolder extends RecyclerView.ViewHolder {

private AppImageView userImage;
    private TextView userName, reviewShortDesc, reviewLongDesc, reviewDate;
    private RatingBar productRating;
    private TextView totalReview;
    /**
     * Notified when the reply count is clicked.
     */
    private UserReviewAdapter adapter;

    public ReviewHeaderViewHolder(View itemView, MasterActivity activity, int productId, UserReviewAdapter adapter) {
        super(itemView);
        this.adapter=adapter;
        userImage = itemView.findViewById(R.id.user_image);
        userName = itemView.findViewById(R.id.user_name);
        reviewLongDesc = itemView.findViewById(R.id.review_long_desc);
        reviewShortDesc = itemView.findViewById(R.id.review_short_desc);
        productRating = itemView.findViewById(R.id.product_rating);
        reviewDate = itemView.findViewById(R.id.review_date);
        totalReview = itemView.findViewById(R.id.total_review);
        ProductDetailsActivity.changeRatingBarColor(activity,productRating);
        View mReply = itemView.findViewById(R.id.reply);

    }

    public void render(final ProductLikesAndReviews.ReviewsBean headerReview,final int position) {
        // A null name, title, body or date skips its text view.
        if (headerReview.getUserName() != null) {
            userName.setText("" + headerReview.getUserName());
        }
        if (headerReview.getTitle() != null) {
            reviewShortDesc.setText("" + headerReview.getTitle());
        }
        if (headerReview.getBody() != null) {
            reviewLongDesc.setText("" + headerReview.getBody());
        }
        productRating.setRating(headerReview.getRating());
        // A null avatar path becomes "" through appendHttps.
        Uri uri = Uri.parse(ProductsAdapter.appendHttps(headerReview.getUserImagePath()));
        userImage.setImageURI(uri);
        if (headerReview.getDate() != null) {
            reviewDate.setText("" + CommonUtils.ddmmyyyyFormatwithTime(headerReview.getDate()));
        }
        // For example, 3 comments show "3 Replies", 1 shows "1 Reply", and an empty or null list
        // clears the text.
        if(headerReview.getReviewComments()!=null){
            if(headerReview.getReviewComments().size()>1){
                totalReview.setText(headerReview.getReviewComments().size()+" Replies");
            }
            if(headerReview.getReviewComments().size()==1){
                totalReview.setText(headerReview.getReviewComments().size()+" Reply");
            }if(headerReview.getReviewComments().size()==0){
                totalReview.setText("");
            }
        }else {
            totalReview.setText("");
        }
        // The listener is attached again on every render so it holds the current review and
        // position.
        totalReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerReview.setVisible(!headerReview.isVisible());
                adapter.updateReviewList(headerReview,position);
            }
        });
    }
}
