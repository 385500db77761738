/*
 * Sends wish and gift-point submissions and loads gift points. It also caches e-card and
 * wish-category lists in preferences for later local lookup. Submit and fetch methods build a
 * Request through ApiExecutor, attach a bean with withQuery where one is used, call execute and
 * report through the given listener. fetchEcards and fetchWishCategory turn successful lists into
 * JSON with Gson and store them through PrefUtils. getEcardFromLocal, getWishCategoryFromLocal and
 * getEcardList read back that stored JSON. getEcardList then filters the cached e-cards by
 * attribute id and activity id, where -1 selects cards with no attribute.
 */
package com.lanrivel.android.rnr.util.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.GiftPoints;
import com.lanrivel.android.rnr.model.bean.UserResponse.Ecards;
import com.lanrivel.android.rnr.model.request_bean.EcardRequest;
import com.lanrivel.android.rnr.model.request_bean.GiftPointRequest;
import com.lanrivel.android.rnr.model.request_bean.WishRequest;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class Wish {

    private static final String TAG = "Wish" ;

    /**
     * Used by both submitWish and submitGift. success may receive null when the response carries
     * no message, so callers need their own default text.
     */
    public interface WishListener {
        void success(String successMsg);
        void failed(int errorCode, String message);
    }

    public interface GiftPointsListener {
        void getGiftPoints(GiftPoints giftPoints);
        void failed(int errorCode, String message);
    }

    /**
     * success carries no data, because the fetched lists go to preferences and are read back
     * through the local getters.
     */
    public interface EcardResponseListener {
        void success();
        void failed(int errorCode, String message);
    }

    public void submitWish(final Activity activity, WishRequest wishRequest, final WishListener wishListener) {
        Request requestApiExecutor = ApiExecutor.build(activity, 4144, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse t, int statusCode) {
                // A missing body and a body without a message both end in success(null), not in
                // failed.
                if(null != t && t.getMessage() != null)
                    wishListener.success(t.getMessage());
                else wishListener.success(null);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                wishListener.failed(errorCode, message);
            }
        });
        requestApiExecutor.withQuery(wishRequest);
        requestApiExecutor.execute();
    }

    public void submitGift(final Activity activity, GiftPointRequest giftPointRequest, final WishListener giftListener) {
        Request requestApiExecutor = ApiExecutor.build(activity, 4146, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse t, int statusCode) {
                // The empty-string concatenation does not change the value, because the message
                // has already been checked non-null.
                if (t != null && t.getMessage() != null)
                    giftListener.success("" + t.getMessage());
                else giftListener.success(null);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "submitGift api failed");
                giftListener.failed(errorCode, message);
            }
        });
        requestApiExecutor.withQuery(giftPointRequest);
        requestApiExecutor.execute();
    }

    /**
     * The activity id is sent with the request, and the stored list is filtered again by activity
     * id in fetchEcardsList.
     */
    public void fetchEcards(final Activity activity, int activityId, final EcardResponseListener ecardResponseListener) {
        final EcardRequest eCardRequest = new EcardRequest();
        eCardRequest.setActivityId(activityId);
        Request requestApiExecutor = ApiExecutor.build(activity, 4135, new ResponseCallback<List<Ecards>>() {
            @Override
            public void onSuccess(List<Ecards> ecardsList, int statusCode) {
                // On a null list nothing is stored, so any earlier cached list stays in place, yet
                // success is still reported to the listener.
                if(ecardsList != null){
                    String ecardResponse = new Gson().toJson(ecardsList);
                    PrefUtils.storeEcard(activity, ecardResponse);
                } else Logger.e(TAG, "ecard list is blank");
                ecardResponseListener.success();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ecardResponseListener.failed(errorCode, message);
            }
        });
        requestApiExecutor.withQuery(eCardRequest);
        requestApiExecutor.execute();
    }

    /**
     * Takes no request bean, so execute runs without withQuery. Storage and reporting follow the
     * same pattern as fetchEcards, including success on a null list.
     */
    public void fetchWishCategory(final Activity activity, final EcardResponseListener ecardResponseListener) {
        Request requestApiExecutor = ApiExecutor.build(activity, 4136, new ResponseCallback<List<BadgesBean>>() {
            @Override
            public void onSuccess(List<BadgesBean> badgesBeanList, int statusCode) {
                if (badgesBeanList != null) {
                    String wishCategoryResponse = new Gson().toJson(badgesBeanList);
                    PrefUtils.storeWishCategory(activity, wishCategoryResponse);
                } else Logger.e(TAG, "wish category list is blank");

                ecardResponseListener.success();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ecardResponseListener.failed(errorCode, message);
            }
        });

        requestApiExecutor.execute();
    }

    /**
     * Parses the cached JSON back into BadgesBean objects through a TypeToken so Gson keeps the
     * element type. If nothing was stored, Gson returns null for the null string.
     */
    public List<BadgesBean> getWishCategoryFromLocal(Context context) {
        String localWwishResponse = PrefUtils.getWishCategory(context);
        return new Gson().fromJson(localWwishResponse, new TypeToken<List<BadgesBean>>(){}.getType());
    }

    /**
     * Works like getWishCategoryFromLocal but for e-cards; getEcardList handles a null or empty
     * result.
     */
    public List<Ecards> getEcardFromLocal(Context context) {
        String localEcardResponse = PrefUtils.getEcard(context);
        return new Gson().fromJson(localEcardResponse, new TypeToken<List<Ecards>>(){}.getType());
    }

    /**
     * Always returns a list, empty when the cache is missing or empty, so callers need no null
     * check.
     */
    public List<Ecards> getEcardList(final Context context, final long attributeId, final int activityId) {
        List<Ecards> eCardLists = new ArrayList<>();
        List<Ecards> eCards = getEcardFromLocal(context);
        if(null != eCards && !eCards.isEmpty()){
            fetchEcardsList(attributeId, eCards, eCardLists, activityId);
        }
        return eCardLists;
    }

    /**
     * Fills ecardFetchList in place. Example: with wishId -1 and activityId 5, a card with
     * attribute 0 and activity 5 is kept, while one with attribute 3 is not. With wishId 3, only
     * cards with attribute 3 and activity 5 are kept.
     */
    private void fetchEcardsList(long wishId, List<Ecards> ecardsList, List<Ecards> ecardFetchList, int activityId) {
        // -1 means no attribute was chosen, and it matches cards whose attribute id is 0, not
        // cards whose attribute id is -1.
        if (wishId == -1) {
            for (int i=0; i < ecardsList.size(); i++) {
                if (ecardsList.get(i).getAttributeId() == 0 && activityId == ecardsList.get(i).getActivityId()) {
                    ecardFetchList.add(ecardsList.get(i));
                }
            }
        } else {
            for (int i=0; i < ecardsList.size(); i++) {
                if ((wishId ==  ecardsList.get(i).getAttributeId()) && activityId == ecardsList.get(i).getActivityId()) {
                    ecardFetchList.add(ecardsList.get(i));
                }
            }
        }
    }

    /**
     * No request bean is attached. The GiftPoints result is passed to the listener without a null
     * check, and failures are logged before being forwarded.
     */
    public void fetchPoints(final Activity activity, final GiftPointsListener giftPointsListener) {
        Request requestApiExecutor = ApiExecutor.build(activity, 4145, new ResponseCallback<GiftPoints>() {
            @Override
            public void onSuccess(GiftPoints t, int statusCode) {
                giftPointsListener.getGiftPoints(t);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetchPoints api failed");
                giftPointsListener.failed(errorCode, message);
            }
        });
        requestApiExecutor.execute();
    }
}
