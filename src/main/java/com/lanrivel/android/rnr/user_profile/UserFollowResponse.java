package com.lanrivel.android.rnr.user_profile;

/**
 * Provide the callback to parent activity
 */

public interface UserFollowResponse {
    /**
     * This method is use to set UI partially at the time of followed and unfollowed click.
     */
    void virtulSuccess();

    /**
     * after asynchronous process is sucess then update the UI.
     */
    void success();

    /**
     * @param errorCode error code of the failed request, used to update the ui
     * @param message   Details which show error occurs.
     */
    void failed(int errorCode, String message);
}
