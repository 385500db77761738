/*
 * Shows one reply under a review, with the author's name, the reply body, the avatar and the
 * formatted date, all taken from a ReviewsBean.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

class ReviewItemViewHolder extends RecyclerView.ViewHolder {

private AppImageView userImage;
    private TextView userName;
    private TextView reviewShortDesc;
    private TextView reviewDate;

    public ReviewItemViewHolder(View itemView) {
        super(itemView);

        userImage = itemView.findViewById(R.id.user_image);
        userName = itemView.findViewById(R.id.user_name);
        reviewShortDesc = itemView.findViewById(R.id.review_short_desc);
        reviewDate = itemView.findViewById(R.id.review_date);

    }

    /**
     * A null name, body or date skips its view; the body goes into the short description field.
     */
    public void render(final ProductLikesAndReviews.ReviewsBean replyReview) {
        if (replyReview.getUserName() != null) {
            userName.setText("" + replyReview.getUserName());
        }
        if (replyReview.getBody() != null) {
            reviewShortDesc.setText("" + replyReview.getBody());
        }
        // Same as the review header: appendHttps gives "" for no image and keeps an http(s) URL.
        Uri uri = Uri.parse(ProductsAdapter.appendHttps(replyReview.getUserImagePath()));
        userImage.setImageURI(uri);
        // The stored date string is reformatted by CommonUtils.ddmmyyyyFormatwithTime before it is
        // shown.
        if (replyReview.getDate() != null) {
            reviewDate.setText("" + CommonUtils.ddmmyyyyFormatwithTime(replyReview.getDate()));
        }
    }
}
