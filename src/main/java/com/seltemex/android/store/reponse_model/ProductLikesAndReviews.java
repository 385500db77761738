/*
 * Holds a product's like and review counts and its reviews. totalLikes can be changed in place
 * through its setter, while totalReviews can only be read. Each ReviewsBean can nest more
 * ReviewsBeans as replies, and carries a flag for whether its replies are open on screen.
 */
package com.seltemex.android.store.reponse_model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Likes and reviews of one product. Each review may carry its replies in reviewComments, which
 * use the same shape.
 */
public class ProductLikesAndReviews implements Serializable {
    private int totalLikes;
    private int totalReviews;
    /**
     * Null when none were set; it has no setter.
     */
    private List<ReviewsBean> reviews;

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public static class ReviewsBean implements Serializable {
        private int reviewId;
        private String title;
        private String body;
        /**
         * Float, so a rating may have a fraction, such as 4.5.
         */
        private float rating;
        private String userName;
        private String userImagePath;
        private String date;
        /**
         * The replies have the same type as the review, so they can nest to any depth. The list is
         * null when the review has no replies set.
         */
        private ArrayList<ReviewsBean> reviewComments;
        /** Whether the replies are expanded on screen; not sent by the server. */
        private boolean visible;

        public int getReviewId() {
            return reviewId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public float getRating() {
            return rating;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImagePath() {
            return userImagePath;
        }

        public void setUserImagePath(String userImagePath) {
            this.userImagePath = userImagePath;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<ReviewsBean> getReviewComments() {
            return reviewComments;
        }

        /**
         * Replaces the whole reply list rather than adding to it.
         */
        public void setReviewComments(ArrayList<ReviewsBean> reviewComments) {
            this.reviewComments = reviewComments;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
