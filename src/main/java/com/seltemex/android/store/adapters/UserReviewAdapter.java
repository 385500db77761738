/*
 * Shows product reviews as sections: each review is a section header, its comments are the items,
 * and every section has a footer. Header and footer holders receive the activity, product id and
 * this adapter, so they can hand back a changed review through updateReviewList. That method
 * replaces the review and redraws everything. Section count is capped at two when fixedSize is
 * set, and a review's comments appear only while its visible flag is set.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class UserReviewAdapter extends SectionedRecyclerViewAdapter<ReviewHeaderViewHolder, ReviewItemViewHolder, ReviewFooterViewHolder> {

    MasterActivity activity;
    private List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList;
    private int productId;
    private boolean fixedSize;

    public UserReviewAdapter(MasterActivity activity2, List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList2, int id, boolean _fixedSize) {
        this.activity = activity2;
        this.reviewsBeanList = reviewsBeanList2;
        this.productId = id;
        this.fixedSize = _fixedSize;
    }

    @Override
    protected boolean hasFooterInSection(int sections) {
        // Every section gets a footer, whatever its index.
        return true;
    }


    @Override
    protected int getItemCountForSection(int section) {
        // A hidden review reports no items, so only its header and footer are drawn.
        if (reviewsBeanList.get(section).isVisible()) {
            return reviewsBeanList.get(section).getReviewComments().size();
        } else {
            return 0;
        }
    }

    @Override
    protected int getSectionCount() {
        // With fixedSize, five reviews give 2 sections and one review gives 1; without it, all
        // five show.
        if (fixedSize) {
            if(reviewsBeanList.size()>2){
                return 2;
            }else {
                return reviewsBeanList.size();
            }
        }else {
            return reviewsBeanList.size();
        }
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.activity);
    }

    @Override
    protected ReviewHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.review_item, parent, false);
        // The holder gets this adapter so its actions can call updateReviewList.
        return new ReviewHeaderViewHolder(view, activity, productId, this);
    }

    @Override
    protected ReviewFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.review_footer, parent, false);
        return new ReviewFooterViewHolder(view, activity, productId, this);
    }

    @Override
    protected ReviewItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.user_sub_review, parent, false);
        return new ReviewItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(ReviewHeaderViewHolder holder, int section) {
        holder.render(reviewsBeanList.get(section), section);
    }

    @Override
    protected void onBindSectionFooterViewHolder(ReviewFooterViewHolder holder, int section) {
        holder.render(reviewsBeanList.get(section), section);
    }

    @Override
    protected void onBindItemViewHolder(ReviewItemViewHolder holder, int section, int position) {
        // position counts within the section, so it indexes that review's own comment list.
        holder.render(reviewsBeanList.get(section).getReviewComments().get(position));
    }

    public void updateReviewList(ProductLikesAndReviews.ReviewsBean reviewsBean, int section) {
        // Replaces the review in the list passed to the constructor; the full redraw recomputes
        // item counts, so a toggled visible flag expands or collapses the comments.
        reviewsBeanList.set(section, reviewsBean);
        notifyDataSetChanged();
    }
}
