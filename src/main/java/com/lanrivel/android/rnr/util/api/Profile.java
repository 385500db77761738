package com.lanrivel.android.rnr.util.api;

import android.app.Activity;

import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.bean.ImageUploadResponse;
import com.lanrivel.android.rnr.model.bean.UserBadges;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserPoint;
import com.lanrivel.android.rnr.model.bean.UserReward;
import com.lanrivel.android.rnr.model.bean.UserScorecard;
import com.lanrivel.android.rnr.model.request_bean.UserInfoReq;
import com.lanrivel.android.rnr.model.request_bean.UserProfileImage;
import com.lanrivel.android.rnr.util.Logger;

import java.io.File;
import java.util.List;

/**
 * This is service class which help user to get the user profile details.
 */
public class Profile {

    /**
     * Used only for logging upload failures.
     */
    private static final String TAG = "Profile API call";

    /**
     * This method help user to fetch the user profile details.
     *
     * @param activity                    : current Activity context
     * @param fetchUserProfileListener: pass the FetchUserProfileListener listener
     */
    public void fetchProfileIntialDetails(Activity activity, final FetchUserProfileListener fetchUserProfileListener) {

        // No query is attached, so this loads the signed-in user. fetchOtherProfileIntialDetails
        // uses the same request code with a user id instead.
        Request request = ApiExecutor.build(activity, 4151, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int requestCode) {
                fetchUserProfileListener.getUserInfo(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserProfileListener.failed(errorCode, message);
            }
        });
        request.execute();
    }

    /**
     * This method help user to fetch the user reward details.
     *
     * @param activity                    : current Activity context
     * @param fetchUserRewardsListener: pass the FetchUserRewardsListener
     */
    public void fetchReward(Activity activity, final FetchUserRewardsListener fetchUserRewardsListener) {

        // The same request code serves fetchOtherUserReward, which differs only by the UserInfoReq
        // query.
        Request request = ApiExecutor.build(activity, 4152, new ResponseCallback<List<UserReward>>() {
            @Override
            public void onSuccess(List<UserReward> data, int requestCode) {
                fetchUserRewardsListener.getUserReward(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardsListener.failed(errorCode, message);
            }
        });
        request.execute();
    }

    /**
     * This method help user to get fetch reward badge.
     *
     * @param activity                    : current Activity context
     * @param fetchUserRewardBadgesListener: pass the FetchUserRewardBadgesListener listener
     */
    public void fetchUserRewardBadges(Activity activity, final FetchUserRewardBadgesListener fetchUserRewardBadgesListener) {

        // fetchOtherUserRewardBadges shares this request code and adds the user id as a query.
        Request request = ApiExecutor.build(activity, 4153, new ResponseCallback<List<UserBadges>>() {
            @Override
            public void onSuccess(List<UserBadges> data, int requestCode) {
                fetchUserRewardBadgesListener.getUserRewardBadges(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardBadgesListener.failed(errorCode, message);
            }
        });
        request.execute();
    }

    /**
     * This method help user to fetch the scorecard details.
     *
     * @param activity            current Activity context
     * @param fetchUserScorecard: pass the FetchUserScorecardListener listener
     */
    public void fetchUserScorecard(Activity activity, final FetchUserScorecardListener fetchUserScorecard) {

        // fetchOtherUserScorecard shares this request code and adds the user id as a query.
        Request request = ApiExecutor.build(activity, 4161, new ResponseCallback<UserScorecard>() {
            @Override
            public void onSuccess(UserScorecard data, int requestCode) {
                fetchUserScorecard.getUserScorecard(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserScorecard.failed(errorCode, message);
            }
        });
        request.execute();
    }

    /**
     * This method helps user to fetch the user point details.
     *
     * @param activity          : current Activity context
     * @param fetchUserPoints : pass the FetchUserPointsListener listener
     */
    public void fetchUserPoint(Activity activity, final FetchUserPointsListener fetchUserPoints) {

        // Points exist only for the signed-in user; this class has no other-user version.
        Request request = ApiExecutor.build(activity, 4162, new ResponseCallback<UserPoint>() {
            @Override
            public void onSuccess(UserPoint data, int requestCode) {
                fetchUserPoints.getUserPoints(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserPoints.failed(errorCode, message);
            }
        });
        request.execute();
    }

    /**
     * This method helps user to upload the profile image
     *
     * @param activity           : current Activity context
     * @param file               .
     * @param imageUploadListner : pass ImageUploadListner
     */
    public void uploadUserProfileImage(final Activity activity, File file, final ImageUploadListner imageUploadListner) {
        UserProfileImage profileImage = new UserProfileImage();
        // The file goes to the executor as part of the query object. This class does not read or
        // check it first.
        profileImage.setFile(file);

        Request request = ApiExecutor.build(activity, 4163, new ResponseCallback<ImageUploadResponse>() {
            @Override
            public void onSuccess(ImageUploadResponse data, int requestCode) {
                // The listener receives the uploaded image's URL, or an empty string when the
                // response names no image.
                imageUploadListner.onImageUpload(data != null && data.getImage() != null ? data.getImage().getImageUrl() : "");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Only upload failures are logged here; the other calls in this class pass errors
                // straight to their listeners.
                Logger.e(TAG, message);
                imageUploadListner.onError(errorCode, message);
            }
        });
        request.withQuery(profileImage);
        request.execute();
    }

    //--------------------------------------------Other User details--------------------------------------------//

    /**
     * This method help user to fetch the other user profile details.
     *
     * @param activity                    : current Activity context
     * @param userId                        : User Id.
     * @param fetchUserProfileListener: pass the FetchUserProfileListener listener
     */
    public void fetchOtherProfileIntialDetails(Activity activity, long userId, final FetchUserProfileListener fetchUserProfileListener) {

        // The id is the only field set, and it selects whose profile the shared request code
        // returns.
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);

        Request request = ApiExecutor.build(activity, 4151, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int requestCode) {
                fetchUserProfileListener.getUserInfo(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserProfileListener.failed(errorCode, message);
            }
        });
        request.withQuery(userInfoReq);
        request.execute();
    }

    /**
     * This method help user to fetch the other user reward details.
     *
     * @param activity                    : current Activity context
     * @param userId                        : User Id
     * @param fetchUserRewardsListener: pass the FetchUserRewardsListener
     */
    public void fetchOtherUserReward(Activity activity, long userId, final FetchUserRewardsListener fetchUserRewardsListener) {

        // The id picks whose rewards are returned; without it the call acts like fetchReward.
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);

        Request request = ApiExecutor.build(activity, 4152, new ResponseCallback<List<UserReward>>() {
            @Override
            public void onSuccess(List<UserReward> data, int requestCode) {
                fetchUserRewardsListener.getUserReward(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardsListener.failed(errorCode, message);
            }
        });
        request.withQuery(userInfoReq);
        request.execute();
    }

    /**
     * This method services used to get the reward badge for other user.
     *
     * @param activity                    : current Activity context
     * @param userId                        : User Id for other user.
     * @param fetchUserRewardBadgesListener: pass the FetchUserRewardBadgesListener listener
     */
    public void fetchOtherUserRewardBadges(Activity activity, long userId, final FetchUserRewardBadgesListener fetchUserRewardBadgesListener) {

        // The id picks whose badges are returned; without it the call acts like
        // fetchUserRewardBadges.
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);

        Request request = ApiExecutor.build(activity, 4153, new ResponseCallback<List<UserBadges>>() {
            @Override
            public void onSuccess(List<UserBadges> data, int requestCode) {
                fetchUserRewardBadgesListener.getUserRewardBadges(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardBadgesListener.failed(errorCode, message);
            }
        });
        request.withQuery(userInfoReq);
        request.execute();
    }

    /**
     * This method help toi fetch the scorecard details.
     *
     * @param activity            current Activity context
     * @param userId                : User ID
     * @param fetchUserScorecard: pass the FetchUserScorecardListener listener
     */
    public void fetchOtherUserScorecard(Activity activity, long userId, final FetchUserScorecardListener fetchUserScorecard) {

        // The id picks whose scorecard is returned; without it the call acts like
        // fetchUserScorecard.
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);

        Request request = ApiExecutor.build(activity, 4161, new ResponseCallback<UserScorecard>() {
            @Override
            public void onSuccess(UserScorecard data, int requestCode) {
                fetchUserScorecard.getUserScorecard(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserScorecard.failed(errorCode, message);
            }
        });
        request.withQuery(userInfoReq);
        request.execute();
    }

    /**
     * Shared by both profile fetches. For each call exactly one of the two methods is called.
     */
    public interface FetchUserProfileListener {
        void getUserInfo(UserDetails userDetails);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * Shared by fetchReward and fetchOtherUserReward, so one listener cannot tell from the data
     * which of them produced it.
     */
    public interface FetchUserRewardsListener {
        void getUserReward(List<UserReward> userRewards);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * Shared by both badge fetches. Results arrive as a list, or a failure with the server's code
     * and message.
     */
    public interface FetchUserRewardBadgesListener {
        void getUserRewardBadges(List<UserBadges> userBadges);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * Shared by both scorecard fetches. Exactly one method is called per request.
     */
    public interface FetchUserScorecardListener {
        void getUserScorecard(UserScorecard userScorecard);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * Used only by fetchUserPoint.
     */
    public interface FetchUserPointsListener {
        void getUserPoints(UserPoint userPoint);

        void failed(int errorCode, String errorMessage);
    }

    /**
     * onImageUpload gets the uploaded image's url.
     */
    public interface ImageUploadListner {
        void onImageUpload(String url);

        void onError(int errorCode, String errorMessage);
    }

}
