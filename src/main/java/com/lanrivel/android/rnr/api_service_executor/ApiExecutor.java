/*
 * Turns a numeric request code and an optional request body into one call on the REST service
 * interface. A caller gets an instance from build with the activity, the code and a
 * ResponseCallback, may attach a body with withQuery, and then calls execute. execute switches on
 * the code, casts the body to the type that branch expects, and hands the caller's callback to the
 * service inside a RestClient.RetrofitResponseCallbackWithList wrapper. Several branches change
 * the body before sending by moving a token or a file out of it into a separate argument. A code
 * with no branch is only logged, and nothing is sent.
 */
package com.lanrivel.android.rnr.api_service_executor;

import android.app.Activity;

import com.google.gson.Gson;
import com.seltemex.android.store.request_model.ServiceBaseRequest;
import com.lanrivel.android.rnr.announce.AnnounceData;
import com.lanrivel.android.rnr.gifview.SearchQueryData;
import com.lanrivel.android.rnr.model.AppreciateGlobalRequest;
import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.model.FollowUserRequest;
import com.lanrivel.android.rnr.model.GroupUserRequest;
import com.lanrivel.android.rnr.model.RewardAttributeRequest;
import com.lanrivel.android.rnr.model.ScreenFieldRequest;
import com.lanrivel.android.rnr.model.SurveyListRequest;
import com.lanrivel.android.rnr.model.UpdateCitationRequest;
import com.lanrivel.android.rnr.model.UserMobileNumber;
import com.lanrivel.android.rnr.model.bean.AppreciateRequest;
import com.lanrivel.android.rnr.model.bean.DeleteCommentRequest;
import com.lanrivel.android.rnr.model.bean.DeleteFeedRequest;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.model.bean.ValidateRewardeeRequest;
import com.lanrivel.android.rnr.model.request_bean.AdvancedSearchRequest;
import com.lanrivel.android.rnr.model.request_bean.AuthRequest;
import com.lanrivel.android.rnr.model.request_bean.CSProductReq;
import com.lanrivel.android.rnr.model.request_bean.ChangeLanguageRequest;
import com.lanrivel.android.rnr.model.request_bean.ChangePasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.CommentLikeRequest;
import com.lanrivel.android.rnr.model.request_bean.CommentsRequest;
import com.lanrivel.android.rnr.model.request_bean.DeepUrlRequest;
import com.lanrivel.android.rnr.model.request_bean.EcardRequest;
import com.lanrivel.android.rnr.model.request_bean.FeedPinRequest;
import com.lanrivel.android.rnr.model.request_bean.FeedsRequest;
import com.lanrivel.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.lanrivel.android.rnr.model.request_bean.FetchNotificationDetails;
import com.lanrivel.android.rnr.model.request_bean.FetchNotificationRequest;
import com.lanrivel.android.rnr.model.request_bean.GetRewardsRequest;
import com.lanrivel.android.rnr.model.request_bean.GiftPointRequest;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.lanrivel.android.rnr.model.request_bean.OrderCsProductReq;
import com.lanrivel.android.rnr.model.request_bean.PollRequest;
import com.lanrivel.android.rnr.model.request_bean.PostCommentsRequest;
import com.lanrivel.android.rnr.model.request_bean.QuizDetailsRequest;
import com.lanrivel.android.rnr.model.request_bean.ReactedUserListRequest;
import com.lanrivel.android.rnr.model.request_bean.ResetPasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardApproveRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardConfigRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardRequest;
import com.lanrivel.android.rnr.model.request_bean.SearchGroupsRequest;
import com.lanrivel.android.rnr.model.request_bean.SetNewPasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.ShowTeamMemberRequest;
import com.lanrivel.android.rnr.model.request_bean.SsoConfigRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.lanrivel.android.rnr.model.request_bean.UserInfoReq;
import com.lanrivel.android.rnr.model.request_bean.UserProfileImage;
import com.lanrivel.android.rnr.model.request_bean.ValidateGift;
import com.lanrivel.android.rnr.model.request_bean.WishRequest;
import com.lanrivel.android.rnr.model.translation_request.HappinessScreenLabelsRequest;
import com.lanrivel.android.rnr.model.translation_request.TranslateLabelRequest;
import com.lanrivel.android.rnr.survey.SubmitSurveyRequest;
import com.lanrivel.android.rnr.survey.SurveyAnswered;
import com.lanrivel.android.rnr.survey.SurveyQuestionRequest;
import com.lanrivel.android.rnr.survey.SurveyTokenRequest;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.wall_of_fame.SearchUserRequest;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameRequest;

import retrofit.mime.TypedFile;

/**
 * Extends Request so that build can return the base type. Callers chain withQuery and execute on
 * that result without naming this class.
 */
public class ApiExecutor extends Request {

    /**
     * The same activity is given to the RestClient that execute builds and to every response
     * wrapper, so both are tied to the screen that created the request.
     */
    private Activity context;
    /**
     * Picks the switch branch in execute. It is set only by the constructor and is never
     * reassigned, so an instance keeps one code for its whole life and can only repeat the same
     * kind of call.
     */
    private int requestType=0;
    /**
     * Log tag used only by the default branch of execute.
     */
    private static final String TAG = "ApiExecutor";
    /**
     * Holds the body stored by withQuery and stays null if withQuery is never called. Branches
     * 4100, 4102, 4161, 4153, 4160, 4152 and 4151 treat null as a valid choice. Branches that take
     * no body ignore it. Every other branch calls a getter on it or casts it and passes it on, so
     * those need withQuery before execute.
     */
    private ServiceBaseRequest queryBody=null;
    /**
     * The caller's callback. execute never calls it directly; each branch wraps it with the
     * activity in a new RestClient.RetrofitResponseCallbackWithList.
     */
    private ResponseCallback responseCallbacks;

    /**
     * The constructor is private so that instances come only from build. The body starts as null
     * and is set later by withQuery.
     */
    private ApiExecutor(Activity context,int requestType, ResponseCallback responseCallbacks){
        this.context=context;
        this.requestType=requestType;
        this.responseCallbacks=responseCallbacks;
    }

    /**
     * Factory entry point. A typical call is build(activity, code,
     * callback).withQuery(body).execute(). Each call creates a new instance, so the code, body and
     * callback of one request are never shared with another.
     */
    public static Request build(Activity context, int requestType, ResponseCallback responseCallbacks){
        return new ApiExecutor(context, requestType, responseCallbacks);
    }

    /**
     * Stores the body and returns this so calls can be chained; a second call replaces the first
     * body. Only the reference is kept, so branches in execute that clear fields on the body also
     * change the caller's object.
     */
    @Override
    public Request withQuery(ServiceBaseRequest queryBody) {
        this.queryBody=queryBody;
        return  this;
    }


    /**
     * Read once by execute into a local variable before the switch runs.
     */
    public ServiceBaseRequest getQueryBody() {
        return queryBody;
    }

    /**
     * Makes exactly one service call, chosen by requestType, or none when the code is unknown.
     * Each branch gives the service method a new wrapper around responseCallbacks, so results
     * reach the caller only through that callback. execute returns nothing and does not report
     * which branch ran.
     */
    @Override
    public void execute() {
        // A new RestClient is created on every call and nothing is cached on this instance, so
        // running execute twice builds the client twice.
        RestClient restClient = new RestClient(context);
        ServiceApi sd = restClient.getApi();
        ServiceBaseRequest queryBody = getQueryBody();
        // Each case casts queryBody to the type its endpoint expects. A body of another type
        // throws ClassCastException before any call is made. Where a branch calls a getter on the
        // body, a null body throws NullPointerException at that getter.
        switch (requestType) {
            case 4112:
                // Sends the whole AuthRequest as the login body; no field is changed first.
                sd.login((AuthRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4352:
                // The reauth token goes to the service as its own argument, separate from the
                // body.
                AuthRequest authRequest = (AuthRequest) queryBody;
                String reauthToken = authRequest.getReauthToken();
                // The token is read into a local before the field is cleared, so the separate
                // argument keeps the value while the body sent next to it has a null token.
                // Swapping these two lines would send a null token argument. The caller's
                // AuthRequest also ends up with a null token.
                authRequest.setReauthToken(null);
                sd.loginViaReauthToken(reauthToken,authRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4114:
                // Only getName of the UpdateGCMIdRequest reaches the service; the other fields of
                // the body are not sent.
                UpdateGCMIdRequest gcmRequest = (UpdateGCMIdRequest) queryBody;
                sd.updateGCMId(gcmRequest.getName(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4353:
                // The Notification body only carries the id; nothing else from it is sent.
                Notification notification= (Notification) queryBody;
                sd.markAsReadNotification(notification.getNotificationId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4354:
                // 4354, 4113, 4406, 4115, 4419 and 4355 take no body, so withQuery can be skipped
                // for them, and any body that was set is ignored.
                sd.getNotificationCount(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4113:
                sd.fetchUserDetails(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4406:
                sd.fetchMobileCode(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4105:
                // Sends only the email from SsoConfigRequest. Case 4192 reads the same field for a
                // different endpoint.
                sd.getSsoConfig(((SsoConfigRequest) queryBody).getEmail(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4115:
                sd.logoutAccount(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4419:
                sd.getSSoStatus(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4355:
                sd.fetchCompany(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4100:
                RewardRequest r = (RewardRequest) queryBody;
                // Accepts a missing body. If the body is null or has no reward type id, the
                // overload without arguments is called; otherwise the type id filters the groups.
                // For example, a RewardRequest whose getRewardTypeId returns null goes to the
                // plain fetchRewardGroup.
                if(r != null && r.getRewardTypeId()!= null) {
                    sd.fetchRewardGroup(r.getRewardTypeId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }else{
                    sd.fetchRewardGroup(new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }
                break;
            case 4177:
                RewardConfigRequest budgetRequest = (RewardConfigRequest) queryBody;
                // Sends only the id of the RewardConfigRequest. Case 4169 reads the same field for
                // fetchRewardDetails.
                sd.fetchRewardBudget(budgetRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4102:
                RewardRequest rr = (RewardRequest) queryBody;
                // Uses the same null rule as 4100, for fetchRewards. A null body or a null type id
                // both select the overload without arguments.
                if(rr != null && rr.getRewardTypeId()!= null) {
                    sd.fetchRewards(rr.getRewardTypeId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }else{
                    sd.fetchRewards(new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }
                break;
            case 4101:
                GetRewardsRequest groupRewardsRequest = (GetRewardsRequest) queryBody;
                // Unlike 4100 and 4102, this branch needs a non-null body; only the type id may be
                // missing. Both overloads pass the group id through Long.valueOf, so the service
                // receives a Long. A present type id is added as an extra first argument.
                if(groupRewardsRequest.getRewardTypeId() != null) {
                    sd.fetchRewards(
                            groupRewardsRequest.getRewardTypeId(),
                            Long.valueOf(groupRewardsRequest.getGroupId()),
                            new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }else{
                    sd.fetchRewards(
                            Long.valueOf(groupRewardsRequest.getGroupId()),
                            new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                }
                break;

            case 4197:
                // 4197, 4198 and 4199 share GetRewardsRequest and all send getUserId. 4198 also
                // sends getGroupId, unchanged and without the Long.valueOf used by 4101. 4197
                // calls fetchCommonRewardGroup, while 4198 and 4199 call two overloads of
                // fetchCommonReward.
                GetRewardsRequest commonGroupRewardsRequest = (GetRewardsRequest) queryBody;
                sd.fetchCommonRewardGroup(
                        commonGroupRewardsRequest.getUserId(),
                        new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));

                break;

            case 4198:
                GetRewardsRequest commonGroupRewardsRequest1 = (GetRewardsRequest) queryBody;
                sd.fetchCommonReward(
                        commonGroupRewardsRequest1.getUserId(),
                        commonGroupRewardsRequest1.getGroupId(),
                        new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                break;
            case 4199:
                GetRewardsRequest commonGroupRewardsRequest2 = (GetRewardsRequest) queryBody;
                sd.fetchCommonReward(
                        commonGroupRewardsRequest2.getUserId(),
                        new RestClient.RetrofitResponseCallbackWithList(responseCallbacks, context));
                break;
            case 4169:
                RewardConfigRequest rewardConfig = (RewardConfigRequest) queryBody;
                sd.fetchRewardDetails(rewardConfig.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4099:
                // 4099, 4137, 4240 and 4214 all send a SearchUserRequest unchanged, each to a
                // different lookup endpoint. The same body shape can be reused across them; only
                // the code changes.
                sd.fetchUser((SearchUserRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4137:
                SearchUserRequest searchUserRequest = (SearchUserRequest) queryBody;
                sd.fetchUserViaComplete(searchUserRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4240:
                SearchUserRequest globalSearchUserRequest = (SearchUserRequest) queryBody;
                sd.fetchUserViaCompleteWithGlobalIndi(globalSearchUserRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4103:
                ValidateRewardeeRequest validateRewardeeRequest = (ValidateRewardeeRequest) queryBody;
                // Sends the reward id and the rewardee as two arguments taken from the
                // ValidateRewardeeRequest; the body object itself is not sent.
                sd.validateRewardee(validateRewardeeRequest.getRewardId(), validateRewardeeRequest.getRewardee(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4176:
                RewardRequest rewardRequest = (RewardRequest) queryBody;
                TypedFile typedFile = rewardRequest.getFile() != null ? new TypedFile("image/*", rewardRequest.getFile()) : null;
                // This runs after the file was read into the TypedFile, so the upload still has
                // it. The body sent next to it then has no file, and the file goes only through
                // the separate argument. The caller's RewardRequest loses its file as well.
                rewardRequest.setFile(null);
                sd.submitReward(typedFile,rewardRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4104:
                sd.getAppVersion(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4097:
                WallOfFameRequest wallOfFameRequest = (WallOfFameRequest) queryBody;
                // The WallOfFameRequest is sent whole, and its type id is also passed as a
                // separate argument.
                sd.fetchWallOffame(wallOfFameRequest, wallOfFameRequest.getTypeId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4098:
                sd.fetchWallOfFameFilter(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4117:
                // Passes a fixed argument of 4 and ignores any body.
                sd.getUserMenu(4, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4357:
                // 4357, 4116, 4356, 4228, 4358 and 4359 take no body.
                sd.fetchDashboardWidgetDetails(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4116:
                sd.getComapanyHappinessWidget(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4356:
                sd.fetchFeeling( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4118:
                // The FeedsRequest is passed unchanged. Paging or filter values must already be
                // set on it before execute.
                sd.fetchFeeds((FeedsRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4228:
                sd.fetchFeedFilter( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4358:
                sd.fetchUserBudget(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4359:
                sd.fetchGroupBudget( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4368:
                sd.getTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4121:
                // Sends the PostCommentsRequest unchanged.
                sd.postComments((PostCommentsRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4128:
                CommentLikeRequest likeRequest = (CommentLikeRequest) queryBody;
                // The CommentLikeRequest is sent whole, and its liked flag and comment id are also
                // sent as separate arguments next to it.
                sd.commentLike(likeRequest, likeRequest.isHasLiked(), likeRequest.getCommentId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4448:
                ReactedUserListRequest commentLikeRequest = (ReactedUserListRequest) queryBody;
                // Argument order differs between paging branches. Here, as in 4120, limit comes
                // before offset. 4225, 4211, 4210, 4212, 4179, 4180 and 4434 put offset before
                // limit. Check the order when adding a paged call.
                sd.getReactedUserList(commentLikeRequest.getFeedId(), commentLikeRequest.getLimit(), commentLikeRequest.getOffset(),commentLikeRequest.getReactionType(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4449:
                ReactedUserListRequest fetchReactedCount = (ReactedUserListRequest) queryBody;
                // Only the feed id is sent; the limit, offset and reaction type on the same
                // request type are not used by this branch.
                sd.getReactedCount(fetchReactedCount.getFeedId(),  new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4120:
                CommentsRequest commentsRequest = (CommentsRequest) queryBody;
                // Sends the feed id, limit, offset and global flag of the CommentsRequest as four
                // separate arguments in that order; the body itself is not sent.
                sd.fetchUserComments(commentsRequest.getFeedId(), commentsRequest.getLimmit(), commentsRequest.getOffset(), commentsRequest.isGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4371:
                // From here on, 4371, 4393, 4384 to 4388, 4389, 4391, 4392, 4435, 4390, 4400 and
                // 4401 each send a TranslationRequest unchanged to a different screen endpoint, as
                // 4368 does. To add another screen, copy this pattern with a new code and service
                // method.
                sd.getAppreciateScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4393:
                sd.fetchSpotScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4384:
                sd.fetchWidgetScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4385:
                sd.fetchNewsFeedScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4386:
                sd.fetchWallOfFameScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4387:
                sd.fetchProfileScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4388:
                sd.fetchAnnounceScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4389:
                sd.fetchAnnounceScreenFields((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4391:
                sd.fetchQuizScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4392:
                sd.fetchPendingApprovalScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4435:
                sd.fetchSurveyScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4390:
                sd.fetchPollScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4400:
                sd.fetchSpotScreenFieldTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4401:
                sd.fetchWishWallTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4376:
                // 4376 and 4377 both take HappinessScreenLabelsRequest, while 4375 takes
                // TranslateLabelRequest. Giving these codes a TranslationRequest fails at the
                // cast.
                sd.fetchHappinessScreenLabels((HappinessScreenLabelsRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4377:
                sd.fetchReportAbuseFieldsUILabels((HappinessScreenLabelsRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4375:
                sd.fetchMenuHomeScreenFields((TranslateLabelRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4129:
                // Only the offset from FetchNotificationRequest is sent, so this request type
                // carries just the paging position.
                sd.fetchUserNotification(((FetchNotificationRequest)queryBody).getOffset(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4454:
                // The QuizDetailsRequest is passed whole.
                sd.getQuizDetails((QuizDetailsRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4130:
                // Sends only the feed id from FetchNotificationDetails.
                sd.fetchUserNotificationDetails(((FetchNotificationDetails)queryBody).getFeedId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4402:
                // 4402 takes no body. 4403 sends only the language id of a ChangeLanguageRequest.
                sd.fetchLanguages(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4403:
                sd.changeLanguage(((ChangeLanguageRequest)queryBody).getLanguageId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4404:
                // The AdvancedSearchRequest is passed whole to the auto-filter user lookup.
                sd.fetchUserViaAutoFilter(((AdvancedSearchRequest)queryBody), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4166:
                // 4166 takes no body. 4167 sends only the global flag of an
                // AppreciateGlobalRequest.
                sd.getAppreciateConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4167:
                sd.getAppreciateAttributes(((AppreciateGlobalRequest)queryBody).isGlobalInd(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4168:
                AppreciateRequest appreciateRequest = (AppreciateRequest) queryBody;
                TypedFile typedFileForAppreciate = appreciateRequest.getFile() != null ? new TypedFile("multipart/form-data", appreciateRequest.getFile()) : null;
                appreciateRequest.setFile(null);
                sd.submitAppreciate(typedFileForAppreciate,appreciateRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4215:
                ScreenFieldRequest screenFieldRequest = (ScreenFieldRequest) queryBody;
                // 4215 sends id, subtype id and global flag. 4224 reads the same
                // ScreenFieldRequest without the global flag, and 4241 sends only its id.
                sd.fetchAppreciateScreenFields(screenFieldRequest.getId(),screenFieldRequest.getSubtypeId(),screenFieldRequest.getGlobalInd(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4224:
                ScreenFieldRequest spotScreenFieldRequest = (ScreenFieldRequest) queryBody;
                sd.fetchSpotScreenFields(spotScreenFieldRequest.getId(),spotScreenFieldRequest.getSubtypeId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4161:
                UserInfoReq request = (UserInfoReq) queryBody;
                // For 4161, 4153, 4160, 4152 and 4151, whether a body is present picks the
                // endpoint. A null body calls the variant with no id, such as fetchUserScorecard.
                // A UserInfoReq calls the fetchOther variant, or getOtherUserProfile for 4151,
                // with getId.
                if(request == null) {
                    sd.fetchUserScorecard(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }else {
                    sd.fetchOtherUserScorecard(request.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }
                break;
            case 4153:
                UserInfoReq badgesRequest = (UserInfoReq) queryBody;
                // Uses the same null rule as 4161, choosing between fetchUserBadges and
                // fetchOtherUserBadges.
                if(badgesRequest == null) {
                    sd.fetchUserBadges(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }else{
                    sd.fetchOtherUserBadges(badgesRequest.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }
                break;
            case 4160:
                UserInfoReq budgesRequest = (UserInfoReq) queryBody;
                // Uses the same null rule as 4161, choosing between the two certificate endpoints.
                if(budgesRequest == null) {
                    sd.fetchUserCertificate( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }else{
                    sd.fetchOtherUserCertificate(budgesRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }
                break;
            case 4152:
                UserInfoReq rquest = (UserInfoReq) queryBody;
                // Uses the same null rule as 4161, choosing between the two reward endpoints.
                if(rquest == null) {
                    sd.fetchUserReward(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }else{
                    sd.fetchOtherUserReward(rquest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }
                break;
            case 4162:
                // Takes no body.
                sd.fetchUserPoint( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4232:
                AppreicateFileInfoRequest appreicateFileInfoRequest = (AppreicateFileInfoRequest) queryBody;
                // The device local uri is cleared before the body is logged and sent, so neither
                // the log line nor the request contains it. The caller's object is changed too.
                appreicateFileInfoRequest.setDeviceLocalUri(null);
                // The file to upload is chosen as follows. Media type 852 with a compressed file
                // uses that file even if getFile is also set. Media type 852 without one falls
                // back to getFile, and any other type uses getFile. With no file at all this stays
                // null. getFileInfo must be non-null for the check to run.
                InstapatTypedFile typedFileMultipartBase64 = null;
                // media type 852 uploads the compressed video when one is available
                if(appreicateFileInfoRequest.getFileInfo().getMediaType().equals(852) && appreicateFileInfoRequest.getCompressedVideoFile() != null) {
                     typedFileMultipartBase64 = new InstapatTypedFile("multipart/form-data", appreicateFileInfoRequest.getCompressedVideoFile(), appreicateFileInfoRequest, context);
                }else if(appreicateFileInfoRequest.getFile()!=null) {
                    typedFileMultipartBase64 = new InstapatTypedFile("multipart/form-data", appreicateFileInfoRequest.getFile(), appreicateFileInfoRequest, context);
                }
                // Logs the whole body as Gson JSON under the tag AppreciateRequest, after the uri
                // was cleared.
                Logger.e("AppreciateRequest",new Gson().toJson(appreicateFileInfoRequest));
                sd.uploadAppreciateMediaFile(typedFileMultipartBase64, appreicateFileInfoRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4231:
                RewardAttributeRequest rewardAttributeRequest = (RewardAttributeRequest) queryBody;
                // Sends the reward id and receiver id as two arguments.
                sd.fetchRewardAttribute(rewardAttributeRequest.getRewardId(),rewardAttributeRequest.getReceiverId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4225:
                FollowUserRequest followUserRequest = (FollowUserRequest) queryBody;
                // 4225, 4226 and 4227 share FollowUserRequest. The list call sends id, offset and
                // limit, while follow and unfollow send only the id.
                sd.fetchFollowedUserList(followUserRequest.getId(),followUserRequest.getOffset(),followUserRequest.getLimit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4226:
                FollowUserRequest followUserRequest1 = (FollowUserRequest) queryBody;
                sd.followUser(followUserRequest1.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4227:
                FollowUserRequest followUserRequest2 = (FollowUserRequest) queryBody;
                sd.unfollowUser(followUserRequest2.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4370:
                // 4370, 4369, 4373, 4374 and 4372 follow the same TranslationRequest pattern as
                // the earlier screen translation codes.
                sd.getGiftScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4369:
                sd.getWishScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4373:
                sd.getRewardScreenTranslation((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4374:
                sd.getRewardScreenFields((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4372:
                sd.getAppreciationScreenFieldFromTranslationApi((TranslationRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4136:
                // Takes no body.
                sd.fetchWishCategory( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4181:
                FetchApprovalsRequest fetchApprovalsRequest = (FetchApprovalsRequest) queryBody;
                // The FetchApprovalsRequest is passed whole.
                sd.fetchApprovals(fetchApprovalsRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4452:
                // Takes no body.
                sd.fetchMonetaryPraiseLevels( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4211:
                GroupUserRequest groupUserRequest2 = (GroupUserRequest) queryBody;
                // Reads the approval transaction id rather than the group id that 4210 and 4212
                // use from the same GroupUserRequest type.
                sd.fetchApprovalUsers(groupUserRequest2.getApprovalTransactionId(),groupUserRequest2.getOffset(),groupUserRequest2.getLimit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4182:
                RewardApproveRequest rewardApproveRequest = (RewardApproveRequest) queryBody;
                // 4182, 4183 and 4184 all send a RewardApproveRequest unchanged. Only the code
                // decides between approve, reject and approve with denomination, so the same body
                // reaches a different endpoint depending on the code.
                sd.approveReward(rewardApproveRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4183:
                RewardApproveRequest rejectApproveRequest = (RewardApproveRequest) queryBody;
                sd.rejectReward(rejectApproveRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4184:
                RewardApproveRequest rewardApproveRequestWithGift = (RewardApproveRequest) queryBody;
                sd.approveRewardWithDenomination(rewardApproveRequestWithGift,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4210:
                GroupUserRequest groupUserRequest1 = (GroupUserRequest) queryBody;
                // 4210 and 4212 read the same three GroupUserRequest fields in the same order and
                // differ only in the endpoint.
                sd.fetchGroupUsers(groupUserRequest1.getGroupId(),groupUserRequest1.getOffset(),groupUserRequest1.getLimit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4212:
                GroupUserRequest groupUserRequest = (GroupUserRequest) queryBody;
                sd.fetchWishUsers(groupUserRequest.getGroupId(),groupUserRequest.getOffset(),groupUserRequest.getLimit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4213:
                EcardRequest wishEcardRequest = (EcardRequest) queryBody;
                // Sends activity id and type id from EcardRequest. 4135 reads activity id with the
                // global flag from the same type.
                sd.fetchWishEcard(wishEcardRequest.getActivityId(),wishEcardRequest.getTypeId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4214:
                SearchUserRequest searchUserRequest1 = (SearchUserRequest) queryBody;
                sd.fetchUserOnActivity(searchUserRequest1,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4451:
                // 4451, 4440, 4145, 4147, 4148 and 4150 take no body.
                sd.fetchWishConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4440:
                sd.getGiftConfig( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4144:
                WishRequest wishRequest = (WishRequest) queryBody;
                // 4144, 4146 and 4149 send their WishRequest, GiftPointRequest and
                // MonetaryPraiseRequest unchanged.
                sd.submitWish(wishRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4145:
                sd.fetchGiftPoints(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4146:
                GiftPointRequest giftPointRequest = (GiftPointRequest) queryBody;
                sd.submitGift(giftPointRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4147:
                sd.getMonetaryPraise( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4148:
                sd.getMonetaryPraiseAttributes(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4149:
                MonetaryPraiseRequest monetaryPraiseRequest = (MonetaryPraiseRequest) queryBody;
                sd.submitMonetaryPraise(monetaryPraiseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4150:
                sd.getMonetaryPraiseConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4185:
                ValidateGift gift = (ValidateGift) queryBody;
                // Sends the user id and amount from ValidateGift as two arguments.
                sd.validateGift(gift.getUserId(),gift.getAmount(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4192:
                // Reads the email from SsoConfigRequest, as 4105 does, but for the email
                // configuration endpoint.
                sd.getEmailConfig(((SsoConfigRequest) queryBody).getEmail(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4193:
                UserMobileNumber userMobileNumber = (UserMobileNumber) queryBody;
                // 4193 and 4194 send a UserMobileNumber whole. The reset-password codes 4421 and
                // 4424 use the same type but also pass its captcha value as a separate argument.
                sd.getOtp(userMobileNumber,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4194:
                UserMobileNumber userEmpId = (UserMobileNumber) queryBody;
                sd.verifyEmpId(userEmpId,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4196:
                // Sends the whole AuthRequest, as 4112 does. Unlike 4352, no token is taken out of
                // it first.
                sd.loginAdfs((AuthRequest) queryBody, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4229:
                TranslationRequest translationRequest1 = (TranslationRequest) queryBody;
                // 4229 and 4230 send a TranslationRequest unchanged to the gift and wish screen
                // field endpoints.
                sd.fetchGiftScreenFields(translationRequest1,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4230:
                TranslationRequest translationRequest2 = (TranslationRequest) queryBody;
                sd.fetchWishScreenFields(translationRequest2,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4241:
                // Only the id of the ScreenFieldRequest is sent.
                sd.fetchFeedFiltersScreenFields(((ScreenFieldRequest)queryBody).getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4179:
                ShowTeamMemberRequest showTeamMemberRequest = (ShowTeamMemberRequest) queryBody;
                // 4179 and 4180 read feed id, offset and limit from ShowTeamMemberRequest in that
                // order, for two different endpoints.
                sd.showTeamMember(showTeamMemberRequest.getFeedId(),showTeamMemberRequest.getOffset(),showTeamMemberRequest.getLimmit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4180:
                ShowTeamMemberRequest showRewardTeamMemberRequest = (ShowTeamMemberRequest) queryBody;
                sd.showRewardTeamMember(showRewardTeamMemberRequest.getFeedId(),showRewardTeamMemberRequest.getOffset(),showRewardTeamMemberRequest.getLimmit(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4360:
                DeleteCommentRequest deleteCommentRequest = (DeleteCommentRequest) queryBody;
                // 4360 and 4134 send only an id: the comment id from DeleteCommentRequest and the
                // feed id from DeleteFeedRequest.
                sd.deleteUserComment(deleteCommentRequest.getCommentId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4134:
                DeleteFeedRequest deleteFeedRequest = (DeleteFeedRequest) queryBody;
                sd.deleteFeed(deleteFeedRequest.getFeedId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4133:
                // 4133, 4132 and 4131 take no body.
                sd.getReportAbuseList( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4132:
                sd.getUserConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4131:
                sd.updateSocialAccountsSharingStatus(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4163:
                UserProfileImage userProfileImage = (UserProfileImage)queryBody;
                // Unlike 4176, 4168 and 4164, the file is wrapped without a null check and the
                // field is not cleared. Only the TypedFile is sent; the UserProfileImage itself
                // never reaches the service.
                TypedFile typedFileForImage = new TypedFile("multipart/form-data", userProfileImage.getFile());
                sd.uploadImage(typedFileForImage,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4243:
                UpdateCitationRequest updateCitationRequest = (UpdateCitationRequest)queryBody;
                // The UpdateCitationRequest is passed whole.
                sd.updateRewardCitation(updateCitationRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4244:
                SearchGroupsRequest searchGroupRequest = (SearchGroupsRequest) queryBody;
                // 4244 and 4178 both send only the text of a SearchGroupsRequest. 4178 also passes
                // a fixed false.
                sd.fetchAllGroup(searchGroupRequest.getText(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4245:
                // Two classes are named PollRequest. This branch casts to the one in the model
                // package, written out in full, while 4242 uses the imported request_bean class. A
                // body of the other class throws ClassCastException here.
                com.lanrivel.android.rnr.model.PollRequest pollRequest = (com.lanrivel.android.rnr.model.PollRequest) queryBody;
                sd.createPoll(pollRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4178:
                SearchGroupsRequest searchGroupsRequest = (SearchGroupsRequest) queryBody;
                sd.searchGroup(searchGroupsRequest.getText(),false,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4242:
                PollRequest submitPollRequest = (PollRequest) queryBody;
                sd.submitPoll(submitPollRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4246:
                AuthRequest authRequest1= (AuthRequest) queryBody;
                // The AuthRequest is sent whole for access-code verification.
                sd.verifyAccessCode(authRequest1,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4247:
                UserInfoReq passwordConfigReq= (UserInfoReq) queryBody;
                // Sends only the id of a UserInfoReq. 4409, 4425 and 4417 use the same type in the
                // same way for their configuration calls.
                sd.getPasswordConfig(passwordConfigReq.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            //ChangePassword
            case 4416:
                ChangePasswordRequest changePasswordRequest= (ChangePasswordRequest) queryBody;
                // The ChangePasswordRequest is passed whole; 4408 below takes no body.
                sd.changePassword(changePasswordRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4409:
                UserInfoReq changePassowrdReq= (UserInfoReq) queryBody;
                sd.getChangePasswordConfig(changePassowrdReq.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4408:
                sd.getChangePasswordConfigThanks(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4425:
                UserInfoReq changePassowrdReq1= (UserInfoReq) queryBody;
                sd.getChangePasswordConfigThanksResetPass(changePassowrdReq1.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4417:
                UserInfoReq serverSaltToken= (UserInfoReq) queryBody;
                sd.getServerSaltTokenConfig(serverSaltToken.getId(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;
            case 4418:
                TranslationRequest translationRequest3 = (TranslationRequest) queryBody;
                // Sends the TranslationRequest unchanged, like the other screen translation codes.
                sd.getChangePasswordScreenTranslation(translationRequest3,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4420:
                //RequestToken
                ResetPasswordRequest resetPasswordRequest= (ResetPasswordRequest) queryBody;
                // The captcha token goes as a separate argument while the ResetPasswordRequest is
                // also sent whole. Unlike 4352, the field is not cleared, so the token stays on
                // the body as well.
                sd.resetPasswordViaEmail(resetPasswordRequest,resetPasswordRequest.getCaptchResponseToken(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4421:
                //RequestToken
                UserMobileNumber mobileNumber= (UserMobileNumber) queryBody;
                // The captcha value of the UserMobileNumber travels as its own argument next to
                // the full body, as in 4424.
                sd.getOtpForResetPassword(mobileNumber,mobileNumber.getCaptchaRes(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;


            case 4422:
                ResetPasswordRequest otpReset= (ResetPasswordRequest) queryBody;
                // 4422 and 4423 send their ResetPasswordRequest and SetNewPasswordRequest
                // unchanged, with no separate token.
                sd.verifyOtpForResetPassword(otpReset,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4423:
                SetNewPasswordRequest setNewPassword= (SetNewPasswordRequest) queryBody;
                sd.setNewPassword(setNewPassword,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4424:
                //RequestToken
                UserMobileNumber empId= (UserMobileNumber) queryBody;
                sd.verifyEmpIdResetPassword(empId,empId.getCaptchaRes(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks,context));
                break;

            case 4450:
                DeepUrlRequest deepUrlRequest = (DeepUrlRequest) queryBody;
                // Sends only the url of a DeepUrlRequest.
                sd.fetchConfigUrls(deepUrlRequest.getUrl(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4434:
                SurveyListRequest surveyListRequest = (SurveyListRequest) queryBody;
                // Sends offset, limit and the completed-survey flag from SurveyListRequest in that
                // order.
                sd.getSurveyList(surveyListRequest.getOffset(),surveyListRequest.getLimit(),surveyListRequest.isCompletedSurvey(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4436:
                SurveyQuestionRequest surveyReq = (SurveyQuestionRequest) queryBody;
                // 4436 and 4439 send only getToken of their bodies, while 4437 and 4438 send their
                // bodies whole. execute keeps no token between calls, so each survey request must
                // carry its own.
                sd.getSurveyQuestions(surveyReq.getToken(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4437:
                SurveyTokenRequest surveyTokenRequest = (SurveyTokenRequest) queryBody;
                sd.getSurveyToken(surveyTokenRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4438:
                SurveyAnswered submitQuestionReq = (SurveyAnswered) queryBody;
                sd.submitSurveyQuestion(submitQuestionReq,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4439:
                SubmitSurveyRequest submitSurveyRequest = (SubmitSurveyRequest) queryBody;
                sd.submitSurvey(submitSurveyRequest.getToken(),new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4441:
                SearchQueryData searchQueryData = (SearchQueryData) queryBody;
                // Sends the search text, the next marker and the last-next indicator from
                // SearchQueryData as three arguments.
                sd.getGifList(searchQueryData.getSearchText(),searchQueryData.getNext(), searchQueryData.getLastNextDataind(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4151:
                UserInfoReq userProfile = (UserInfoReq) queryBody;
                // Uses the same null rule as 4161. A null body gets getUserProfile, and a body
                // gets getOtherUserProfile with its id.
                if(userProfile == null) {
                    sd.getUserProfile(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }else{
                    sd.getOtherUserProfile(userProfile.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                }
                break;

            case 4135:
                EcardRequest ecardRequest = (EcardRequest) queryBody;
                // Sends the activity id and the global flag from EcardRequest.
                sd.fetchEcards(ecardRequest.getActivityId(),ecardRequest.getGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4407:
                FeedPinRequest feedPinRequest = (FeedPinRequest) queryBody;
                // Sends the feed id and the pin flag from FeedPinRequest, so the same code serves
                // both pinning and unpinning.
                sd.pinOrUnpinFeed(feedPinRequest.getFeedId(), feedPinRequest.isPinFeedInd(),
                                 new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4119:
                // Takes no body.
                sd.gethappinessConfig( new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4249:
                AuthRequest resetPasswordUsernameRequest= (AuthRequest) queryBody;
                // 4249 and 4248 both send an AuthRequest whole, to two different endpoints.
                sd.createUserNameOrPassword(resetPasswordUsernameRequest,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4248:
                AuthRequest resetPasswordRequestStatus= (AuthRequest) queryBody;
                sd.getUserExistanceStatus(resetPasswordRequestStatus,new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4200:
                // 4200, 4201, 4195, 4209, 4208 and 4165 take no body.
                sd.fetchStoreToken(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4432:
                CSProductReq csProductReq = (CSProductReq) queryBody;
                // Sends the country id and product type id from CSProductReq; the body itself is
                // not sent.
                sd.fetchCSProductList(csProductReq.getCountryId(), csProductReq.getProductTypeId(),
                        new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4201:
                sd.fetchThemeConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4433:
                OrderCsProductReq orderCsProductReq = (OrderCsProductReq) queryBody;
                // The OrderCsProductReq is passed whole.
                sd.orderCsProduct(orderCsProductReq, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4195:
                sd.fetchHelpInfo(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4209:
                sd.fetchScreenFields(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4208:
                sd.fetchScorcardLabel(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4165:
                sd.getAnnounceEmailConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4164:
                AnnounceData announceData = (AnnounceData) queryBody;
                // Follows the same steps as 4168. The file becomes a multipart/form-data TypedFile
                // only when it is set, and it is then cleared on the AnnounceData, so it travels
                // only in the separate argument.
                TypedFile file = announceData.getFile() != null ? new TypedFile("multipart/form-data", announceData.getFile()) : null;
                announceData.setFile(null);
                sd.pushAnnounce( file, announceData, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;

            case 4361:
                // 4361, 4453 and 4233 take no body.
                sd.getUcatUrl(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4453:
                sd.fetchCompanyCountry(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            case 4233:
                sd.fetchWidgetConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks, context));
                break;
            default:
                // An unknown code only writes a debug line with TAG. No wrapper is created and the
                // callback is never invoked, so a caller waiting on it gets neither a result nor
                // an error.
                Logger.d(TAG, "default case for switch ");
                break;
        }
    }
}
