/*
 * Loads the users shown on wish cards from the API and builds the text shown for them. getWishUser
 * sends a paged group-user query and passes the result to a WishUserResponse. storeTodaysWishUsers
 * chains three such fetches (birthday, then job anniversary, then marriage anniversary); it skips
 * each one when PrefUtils already holds that list, and stores or clears each result in preferences
 * before moving on. fetchEcards makes the same kind of request-and-relay call for ecards.
 * getWishUsersBody picks a sentence layout from how many users a list holds and fills it with
 * localized labels from the two label presenters, which the constructor looks up once.
 */
package com.lanrivel.android.rnr.wishcard;

import android.app.Activity;

import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.GroupUserRequest;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.request_bean.EcardRequest;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.ArrayList;

public class WishPresenter {


    /**
     * Used as the context for preferences and for the requests in the stored-users chain and in
     * fetchEcards; getWishUser uses its own context argument instead.
     */
    private Activity activity;
    private FeedUILabelPresenter feedUILabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    public WishPresenter(Activity activity) {
        this.activity = activity;
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(activity);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
    }


    /**
     * Wraps groupId, offset and limit in a GroupUserRequest and sends it as the query of request
     * 4212. offset is how many rows the caller already has: the list screen passes its current
     * list size, and the stored-users chain always passes 0.
     */
    public void getWishUser(Activity context, int groupId, int offset,
                            int limit, final WishUserResponse wishUserResponse) {

        GroupUserRequest groupUserRequest = new GroupUserRequest();
        groupUserRequest.setGroupId(groupId);
        groupUserRequest.setLimit(limit);
        groupUserRequest.setOffset(offset);

        // The requestId given to onSuccess is dropped; both outcomes are forwarded unchanged to
        // wishUserResponse.
        Request request = ApiExecutor.build(context, 4212, new ResponseCallback<UserData>() {
            @Override
            public void onSuccess(UserData userData, int requestId) {
                wishUserResponse.success(userData);
            }

            @Override
            public void onFailed(int error_code_from_api, String message) {
                wishUserResponse.failed(error_code_from_api, message);
            }
        });
        // The query has to be attached before execute, or the request goes out without the group,
        // offset and limit.
        request.withQuery(groupUserRequest);
        request.execute();
    }

    public interface WishUserResponse {

        void success(UserData userData);

        void failed(int error_code_from_api, String message);
    }


    /**
     * First step of the chain. It only calls the API when no birthday list is stored. On failure
     * it clears the stored list and still moves on, so a failure here never reaches the caller's
     * failed callback.
     */
    private void fetchBirthdayUser(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse)
    {

        UserData birthdayuserData = PrefUtils.getBirthdayUsers(activity);
        if (birthdayuserData==null) {
            // 448 is also the id that getWishUsersBody pairs with the birthday label. Offset 0
            // with Constants.FEED_LIMIT means only the first page is stored.
            getWishUser(activity, 448, 0, Constants.FEED_LIMIT, new WishUserResponse() {

                @Override
                public void success(UserData new_birthdayuserData) {
                    PrefUtils.storeBirthdayUsers(activity,new_birthdayuserData);
                    fetchJobAnniversaryUser(storeTodaysWishUsersResponse);
                }

                @Override
                public void failed(int error_code_from_api, String message) {
                    PrefUtils.clearBirthdayUser(activity);
                    fetchJobAnniversaryUser(storeTodaysWishUsersResponse);
                }
            });
        }
        else
        {
            fetchJobAnniversaryUser(storeTodaysWishUsersResponse);
        }

    }

    /**
     * Second step; it follows the same rules as fetchBirthdayUser but for the job anniversary
     * list, then hands off to fetchMarriageAnniversary.
     */
    private void fetchJobAnniversaryUser(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse)
    {

        UserData birthdayuserData = PrefUtils.getJobAnniversaryUsers(activity);
        if (birthdayuserData==null) {
            // 450 matches neither 448 nor 449 in the body builders, so it falls to their job
            // anniversary label branch.
            getWishUser(activity, 450, 0, Constants.FEED_LIMIT, new WishUserResponse() {

                @Override
                public void success(UserData new_birthdayuserData) {
                    PrefUtils.storeJobAnniversaryUsers(activity,new_birthdayuserData);
                    fetchMarriageAnniversary(storeTodaysWishUsersResponse);
                }

                @Override
                public void failed(int error_code_from_api, String message) {
                    PrefUtils.clearJobAnniversaryUser(activity);
                    fetchMarriageAnniversary(storeTodaysWishUsersResponse);
                }
            });
        }
        else
        {
            fetchMarriageAnniversary(storeTodaysWishUsersResponse);
        }

    }

    /**
     * Last step, and the only one whose API failure reaches the caller's failed callback. Success
     * reports 200 whether the list was just fetched or was already stored.
     */
    private void fetchMarriageAnniversary(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse)
    {

        UserData birthdayuserData = PrefUtils.getMarriageAnniversaryUsers(activity);
        if (birthdayuserData==null) {
            // 449 is the id that the body builders pair with the anniversary label.
            getWishUser(activity, 449, 0, Constants.FEED_LIMIT, new WishUserResponse() {

                @Override
                public void success(UserData new_birthdayuserData) {
                    PrefUtils.storeMarriageAnniversaryUsers(activity,new_birthdayuserData);
                    storeTodaysWishUsersResponse.success(200);
                }

                @Override
                public void failed(int error_code_from_api, String message) {
                    PrefUtils.clearMarriageAnniversaryUser(activity);
                    storeTodaysWishUsersResponse.failed(error_code_from_api,message);
                }
            });
        }
        else {
            storeTodaysWishUsersResponse.success(200);
        }

    }


    /**
     * Entry point of the chain. Each path through the three steps ends in exactly one success or
     * failed call on the given callback, made once the last step's outcome is known.
     */
    public void storeTodaysWishUsers(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse)
    {
      fetchBirthdayUser(storeTodaysWishUsersResponse);
    }

    /**
     * Every success call made in this class passes 200, despite the parameter name.
     */
    public interface StoreTodaysWishUsersResponse {

        void success(int error_code_from_api);

        void failed(int error_code_from_api, String message);
    }


    /**
     * Builds an EcardRequest from the two ids and sends it as the query of request 4213, using the
     * stored activity as context; the returned list goes to ecardResponse as is.
     */
    public void fetchEcards(final Integer activityId, final Integer typeId,final EcardResponse ecardResponse)
    {
        EcardRequest ecardRequest=new EcardRequest();
        ecardRequest.setActivityId(activityId);
        ecardRequest.setTypeId(typeId);
        Request request = ApiExecutor.build(activity,4213, new ResponseCallback<ArrayList<UserResponse.Ecards>>() {
            @Override
            public void onSuccess(ArrayList<UserResponse.Ecards> ecardsArrayList, int requestId) {
                ecardResponse.success(ecardsArrayList);
            }

            @Override
            public void onFailed(int error_code_from_api, String message) {
                ecardResponse.failed(error_code_from_api,message);
            }
        });
        request.withQuery(ecardRequest);
        request.execute();

    }

    /**
     * Callback for fetching Ecards.
     */
    interface EcardResponse {
        /**
         * Receives the fetched Ecards.
         */
        void success(ArrayList<UserResponse.Ecards> ecardsArrayList);

        /**
         * Receives the error code and message on failure.
         */
        void failed(int error_code_from_api, String message);
    }

    /**
     * Returns null when userData, its list, or the list's contents are missing, so callers must
     * handle null. Otherwise the list size picks the layout: 1, 2 and 3 each have their own, and
     * anything larger (for example 5) goes to getWishUsersBodyForMoreUser. The id only chooses the
     * closing label.
     */
    public  String getWishUsersBody(int id, UserData userData)
    {
        if (userData!=null && userData.getData()!=null && !userData.getData().isEmpty())
        {
            if (userData.getData().size()==1)
            {
                return  getWishUsersBodyForOneUser(id,userData);
            }
            else if (userData.getData().size()==2)
            {
                return  getWishUsersBodyForTwoUser(id,userData);
            }
            else if (userData.getData().size()==3) {
                return  getWishUsersBodyForThreeUser(id,userData);
            }
            else
            {
                return  getWishUsersBodyForMoreUser(id,userData);
            }

        }
        else {
            return null;
        }
    }

    /**
     * Produces the bold name followed directly by the label, for example "<b>Ana</b>" plus the
     * birthday label. No space is inserted between the closing tag and the label.
     */
    private  String getWishUsersBodyForOneUser(int id, UserData userData)
    {

        // Any id other than 448 or 449, including 450 or the list screen's default of -1, gets the
        // job anniversary label; the same split is used in the three builders below.
        if (id==448) {

            return "<b>"+userData.getData().get(0).getName()+"</b>"+
                    feedUILabelPresenter.getHasBirthdayTodayLabel();

        }
        else  if (id==449) {

            return  "<b>"+userData.getData().get(0).getName()+"</b>"+
                    feedUILabelPresenter.getHasAnniversaryTodayLabel();
        }
        else
        {
            return   "<b>"+userData.getData().get(0).getName()+"</b>"+
                    feedUILabelPresenter.getHasJobAnniversaryTodayLabel();
        }


    }

    /**
     * Two users become "<b>A</b> and<br><b>B</b> label": the "and" label ends the first line and
     * the second name starts after the break.
     */
    private String getWishUsersBodyForTwoUser(int id, UserData userData)
    {

        if (id==448) {

            return "<b>"+userData.getData().get(0).getName()+"</b>"+" "+
                    commonScreenLabelPresenter.getAndLabel()
                    +"<br><b>"+userData.getData().get(1).getName() + "</b> "
                    +feedUILabelPresenter.getHasBirthdayTodayLabel();

        }
        else  if (id==449) {

            return  "<b>"+userData.getData().get(0).getName()+"</b>"+" "+
                    commonScreenLabelPresenter.getAndLabel()
                    +"<br><b>"+userData.getData().get(1).getName() + "</b> "
                    +feedUILabelPresenter.getHasAnniversaryTodayLabel();

        }
        else
        {
            return   "<b>"+userData.getData().get(0).getName()+"</b>"+" "+
                    commonScreenLabelPresenter.getAndLabel()
                    +"<br><b>"+userData.getData().get(1).getName() + "</b> "
                    +feedUILabelPresenter.getHasJobAnniversaryTodayLabel();
        }


    }

    /**
     * Three users become "<b>A</b>, <b>B</b> <br>and <b>C</b> label", with the line break placed
     * before the "and" label.
     */
    private String getWishUsersBodyForThreeUser(int id, UserData userData)
    {

        if (id==448) {

            return "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+" <br>"+
                    commonScreenLabelPresenter.getAndLabel()
                    +" <b>"+userData.getData().get(2).getName() + "</b> "
                    +feedUILabelPresenter.getHasBirthdayTodayLabel();

        }
        else  if (id==449) {

            return  "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+" <br>"+
                    commonScreenLabelPresenter.getAndLabel()
                    +" <b>"+userData.getData().get(2).getName() + "</b> "
                    +feedUILabelPresenter.getHasAnniversaryTodayLabel();

        }
        else
        {
            return   "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+" <br>"+
                    commonScreenLabelPresenter.getAndLabel()
                    +" <b>"+userData.getData().get(2).getName() + "</b> "
                    +feedUILabelPresenter.getHasJobAnniversaryTodayLabel();
        }


    }

    /**
     * Names the first three loaded users, then appends "and N others", where N is getRowCount()
     * minus 3. N comes from the row count, not from the size of the loaded list. For example, a
     * row count of 10 gives "and 7" with the plural label, and a row count of 4 gives N = 1 with
     * the singular label.
     */
    private String getWishUsersBodyForMoreUser(int id, UserData userData)
    {


        if (id==448) {

            return "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+", "+"<br><b>"+
                    userData.getData().get(2).getName()
                    +"</b> " +commonScreenLabelPresenter.getAndLabel()+" "+  (userData.getRowCount()-3)+" "
                    +((userData.getRowCount()-3)>1? commonScreenLabelPresenter.getOthersLabel() :commonScreenLabelPresenter.getOtherLabel())+" "

                    +feedUILabelPresenter.getHasBirthdayTodayLabel();

        }
        else  if (id==449) {

            return  "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+", "+"<br><b>"+
                    userData.getData().get(2).getName()
                    +"</b> " +commonScreenLabelPresenter.getAndLabel()+" "+  (userData.getRowCount()-3)+" "
                    +((userData.getRowCount()-3)>1? commonScreenLabelPresenter.getOthersLabel() :commonScreenLabelPresenter.getOtherLabel())+" "
                    +feedUILabelPresenter.getHasAnniversaryTodayLabel();

        }
        else
        {
            return   "<b>"+userData.getData().get(0).getName()+"</b>"+", "+
                    "<b>"+userData.getData().get(1).getName()+"</b>"+", "+"<br><b>"+
                    userData.getData().get(2).getName()
                    +"</b> " +commonScreenLabelPresenter.getAndLabel()
                    +" "+ (userData.getRowCount()-3)+" "
                    +((userData.getRowCount()-3)>1? commonScreenLabelPresenter.getOthersLabel() :commonScreenLabelPresenter.getOtherLabel())+" "+
                    feedUILabelPresenter.getHasJobAnniversaryTodayLabel();
        }


    }



}
